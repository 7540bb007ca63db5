package helium314.keyboard.latin

import android.content.Context
import helium314.keyboard.voice.DiagLog

suspend fun clearDiagLogs(context: Context) {
    DiagLog.files().forEach { it.delete() }
    // A null shareRoot skips this step. Files that fail to delete are left in place without an
    // error.
    DiagLog.shareRoot?.listFiles()?.forEach { it.delete() }
    if (DiagLog.enabled) {
        // Only the application context goes into the queued task. The note is queued after the
        // deletions have run.
        val appCtx = context.applicationContext
        DiagLog.executor.execute {
            DiagLog.write("app", "журнал очищен человеком", appCtx, false)
        }
    }
}
