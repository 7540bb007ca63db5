/*
 * Builds the diagnostics archive off the main thread and offers it to other apps through a share
 * chooser. invoke marks sending as busy, builds the archive on IO, clears the flag, and then
 * shares the file as a FileProvider content URI with read access granted.
 */
package helium314.keyboard.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.zhedor.keyboard.R
import helium314.keyboard.voice.DiagLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Settings actions picked by [classId]; 16 shares the diagnostics archive, [sending] is its busy flag. */
class DiagArchiveSender(
    private val scope: CoroutineScope,
    private val sending: MutableState<Any?>,
    private val context: Context,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Set before launching, so the busy state shows at once.
        sending.value = true
        scope.launch {
            // Runs on the IO dispatcher, so building the archive does not block the scope's
            // thread.
            val archive = withContext(Dispatchers.IO) { DiagLog.buildArchive() }
            // Cleared whether or not an archive came back.
            sending.value = false
            if (archive == null) return@launch
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under one of its configured paths, or this throws.
            val uri = FileProvider.getUriForFile(context, DIAG_AUTHORITY, archive)
            val send = Intent(Intent.ACTION_SEND)
                .setType("application/gzip")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, context.getString(R.string.diag_send)))
        }
    }

    companion object {
        const val DIAG_AUTHORITY = "com.zhedor.keyboard.diag"
    }
}
