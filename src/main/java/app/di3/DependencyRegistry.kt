package app.di3

object DependencyRegistry {

    private val instances = mutableMapOf<Class<*>, Any>()

    fun register(type: Class<*>, provider: () -> Any) {
        // First registration wins; later providers for the same type never run.
        if (instances.containsKey(type)) return
        instances[type] = provider.invoke()
    }

    fun resolve(type: Class<*>): Any {
        return instances[type] ?: throw IllegalArgumentException("Dependency not registered: $type")
    }

}
