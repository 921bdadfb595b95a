/*
 * Declares the native lowerFdSan; its library must be loaded first, or the call throws
 * UnsatisfiedLinkError.
 */
package com.renleno.feature.utils

/**
 * JNI entry of libnative-lib.so.
 */
object NativeLibHelper {
    @JvmStatic
    external fun lowerFdSan()
}
