/* Stand-in for the app's libnative-lib.so: NativeLibHelper.lowerFdSan() relaxes Android's fd
   sanitizer for the engines; a JVM host has none, so it has nothing to lower. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_renleno_feature_utils_NativeLibHelper_lowerFdSan(JNIEnv *env, jclass cls) {
}
