/*
 * Callers use start to launch this invisible activity from any context. onCreate asks for
 * RECORD_AUDIO at once, and onRequestPermissionsResult finishes the activity whatever the answer,
 * so nothing is handed back to the caller.
 */
package helium314.keyboard.voice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The keyboard can't ask for a permission itself: this invisible activity asks for the microphone. */
class MicPermissionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        finish()
    }

    companion object {
        private const val REQUEST = 1

        /**
         * FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, as with a
         * keyboard service.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MicPermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
