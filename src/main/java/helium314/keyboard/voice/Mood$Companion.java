package helium314.keyboard.voice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import kotlin.UIntArray$Iterator;
import kotlin.enums.EnumEntriesList;

/**
 * Lookup helpers for Mood and for notifications raised by OpusDownloadService.
 */
public final class Mood$Companion implements UpdateGate$Verdict {
    public static final Mood$Companion INSTANCE = new Mood$Companion();

    /** Pending intent that launches the app, or null if it has no launch intent. */
    public static final PendingIntent _access$openApp(OpusDownloadService service) {
        Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launchIntent != null) {
            // Android 12 and later reject a PendingIntent without a mutability flag, and
            // FLAG_IMMUTABLE only exists from API 23, so older versions pass 0. Request code 7301
            // keeps this intent distinct from others of the same app.
            return PendingIntent.getActivity(service, 7301, launchIntent,
                    Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        }
        return null;
    }

    /** Finds the entry with the given code; falls back to NORMAL. */
    public static Mood byCode(String key) {
        EnumEntriesList list = Mood.$ENTRIES;
        UIntArray$Iterator iterator = new UIntArray$Iterator(7, list);
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            Object next = iterator.next();
            // Linear scan where the first exact, case-sensitive code match wins. A null or unknown
            // key matches nothing and yields NORMAL.
            if (((Mood) next).code.equals(key)) {
                match = next;
                break;
            }
        }
        return match != null ? (Mood) match : Mood.NORMAL;
    }

    /** The notification manager, or null if unavailable. */
    public static NotificationManager manager(OpusDownloadService service) {
        // "notification" is the NOTIFICATION_SERVICE name. The instanceof check also turns a
        // missing service into null.
        Object systemService = service.getSystemService("notification");
        return systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
    }
}
