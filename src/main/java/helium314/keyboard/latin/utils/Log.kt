/*
 * Wraps android.util.Log so each call first writes to logcat, then passes a one-letter level, the
 * tag and the message to DiagLog.offer.
 */
package helium314.keyboard.latin.utils

import helium314.keyboard.voice.DiagLog

/** The app's log: every line goes to android.util.Log and is offered to the diagnostics log. */
object Log {
    @JvmStatic
    fun v(tag: String?, message: String) {
        android.util.Log.v(tag, message)
        DiagLog.offer('V', tag, message)
    }

    @JvmStatic
    fun d(tag: String?, message: String) {
        android.util.Log.d(tag, message)
        DiagLog.offer('D', tag, message)
    }

    @JvmStatic
    fun i(tag: String?, message: String) {
        android.util.Log.i(tag, message)
        DiagLog.offer('I', tag, message)
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        android.util.Log.w(tag, message)
        DiagLog.offer('W', tag, message)
    }

    /**
     * JvmOverloads gives Java callers an e(tag, message) without the throwable.
     */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, message: String, throwable: Throwable? = null) {
        android.util.Log.e(tag, message, throwable)
        // DiagLog gets the stack trace appended after a newline, while logcat gets the throwable
        // itself.
        DiagLog.offer('E', tag, if (throwable == null) message else "$message\n${android.util.Log.getStackTraceString(throwable)}")
    }
}
