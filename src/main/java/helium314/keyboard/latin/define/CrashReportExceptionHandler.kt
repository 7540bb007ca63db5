package helium314.keyboard.latin.define

import android.content.Context
import helium314.keyboard.latin.utils.Log

/** Logs an uncaught exception, then hands it on to the handler that was the default before. */
class CrashReportExceptionHandler(private val appContext: Context) : Thread.UncaughtExceptionHandler {
    var defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The diagnostics log writes the crash report with its stack trace; this is one line.
        Log.e("CrashReport", "crash in ${appContext.packageName} on thread ${thread.name}: $throwable")
        defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
    }
}
