package helium314.keyboard.latin.utils

/** The native library of the keyboard; gesture typing needs it. */
object JniUtils {
    @JvmField
    var sHaveGestureLib = try {
        System.loadLibrary("jni_latinime")
        true
    } catch (e: Throwable) {
        false
    }
}
