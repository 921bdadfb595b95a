// Stands in for the helper the shrinker placed in this class where a cast to a class without
// instances was removed: a non-null value fails the cast, null passes.
package androidx.appcompat.app

object w_2 {
    @JvmStatic
    fun a(value: Any?) {
        if (value != null) throw ClassCastException()
    }
}
