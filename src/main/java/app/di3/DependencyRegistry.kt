package app.di3

object DependencyRegistry {

    private val instances = mutableMapOf<Class<*>, Any>()

    fun register(type: Class<*>, provider: () -> Any) {
        // First registration wins; later providers for the same type never run.
        if (instances.containsKey(type)) return
        instances[type] = provider.invoke()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(type: Class<T>): T {
        return instances[type] as T? ?: throw IllegalArgumentException("Dependency not registered: $type")
    }

}
