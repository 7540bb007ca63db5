package helium314.keyboard.voice

import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build

/** Tones of the mood rewrite; [code] is the name the mood server knows the tone by. */
enum class Mood(val code: String) {
    NORMAL("normal"),
    KIND("kind"),
    BUSINESS("business");

    /**
     * Lookup helpers for Mood and for notifications raised by OpusDownloadService. As an
     * [UpdateGate.Verdict] it stands for "no notice".
     */
    companion object : UpdateGate.Verdict {
        /** Pending intent that launches the app, or null if it has no launch intent. */
        fun openApp(service: OpusDownloadService): PendingIntent? {
            val launchIntent = service.packageManager.getLaunchIntentForPackage(service.packageName)
            if (launchIntent != null) {
                // Android 12 and later reject a PendingIntent without a mutability flag, and
                // FLAG_IMMUTABLE only exists from API 23, so older versions pass 0. Request code 7301
                // keeps this intent distinct from others of the same app.
                return PendingIntent.getActivity(service, 7301, launchIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            }
            return null
        }

        /** Finds the entry with the given code; falls back to NORMAL. */
        fun byCode(key: String?): Mood {
            // Linear scan where the first exact, case-sensitive code match wins. A null or unknown
            // key matches nothing and yields NORMAL.
            val match = entries.firstOrNull { it.code == key }
            return match ?: NORMAL
        }

        /** The notification manager, or null if unavailable. */
        fun manager(service: OpusDownloadService): NotificationManager? {
            // "notification" is the NOTIFICATION_SERVICE name. The instanceof check also turns a
            // missing service into null.
            val systemService = service.getSystemService("notification")
            return systemService as? NotificationManager
        }
    }
}
