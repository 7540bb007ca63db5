/*
 * Checks for an app update by fetching a JSON manifest and turning stored preferences into a
 * verdict. check runs on the main side: it marks a fetch as running, records the current verdict
 * as the previous one and hands the work to io as an UpdateGateTask. That task calls fetch, builds
 * a Manifest and posts finishCheck to main, which compares the new verdict with the previous one.
 * verdict reads only prefs and installedVersion, so it gives the same answer until those values
 * change.
 */
package helium314.keyboard.voice

import android.content.SharedPreferences
import android.os.Handler
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor

/**
 * Fields are set by the keyboard before the first check: prefs, installedVersion and manifestUrl
 * are read where used, main gets the finished check, io runs the fetch.
 */
class UpdateGate {
    /**
     * check sets this before starting a task and ignores later calls while it is true, so at most
     * one fetch is started at a time.
     */
    @JvmField var fetching = false
    @JvmField var installedVersion: String? = null
    @JvmField var io: Executor? = null
    @JvmField var main: Handler? = null
    @JvmField var manifestUrl: String? = null
    @JvmField var prefs: SharedPreferences? = null

    /**
     * blocked is true when the installed build is below min_version or the manifest forces a newer
     * version, and blockNote falls back to note when block_note is empty.
     */
    data class Manifest(val version: String, val note: String, val blocked: Boolean, val blockNote: String)

    companion object {
        /**
         * Build suffixes are dropped before splitting, so " 1.6.1-beta+7 " becomes "1.6.1" and
         * gives [1, 6, 1], while an empty string gives null.
         */
        fun parts(v: String): ArrayList<Int>? {
            val t = v.trim().substringBefore('+').substringBefore('-')
            if (t.isEmpty()) return null
            // The return inside map leaves parts itself, so one segment that is not an Int, such
            // as "x" in "1.x", "" in "1..2" or one that overflows, makes the whole result null.
            return t.split('.').map { it.toIntOrNull() ?: return null }.let { list ->
                if (list.any { it < 0 }) null else ArrayList(list)
            }
        }

        /**
         * Returns 0 when either side cannot be parsed, so a malformed version never counts as
         * newer. Missing segments count as 0, so "1.6" equals "1.6.0" and "1.10" beats "1.9".
         */
        fun compareVersions(a: String, b: String): Int {
            val pa = parts(a) ?: return 0
            val pb = parts(b) ?: return 0
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val x = pa.getOrElse(i) { 0 }
                val y = pb.getOrElse(i) { 0 }
                if (x != y) return if (x > y) 1 else -1
            }
            return 0
        }
    }

    interface Verdict {
        data class Notice(val version: String, val note: String) : Verdict
        data class Blocked(val note: String) : Verdict
    }

    class WhatsNew(val note: String) {
        override fun equals(other: Any?): Boolean = this === other || (other is WhatsNew && note == other.note)

        // 1446964804 == "1.6.1".hashCode() * 31
        override fun hashCode(): Int = note.hashCode() + 1446964804

        override fun toString(): String = "WhatsNew(version=1.6.1, note=$note)"
    }

    /** Fetches the manifest on [io] unless a check is running; [onVerdict] hears a changed verdict on [main]. */
    fun check(onVerdict: (Verdict) -> Unit) {
        if (fetching) return
        fetching = true
        // The verdict captured here is the previous verdict that finishCheck later compares
        // against. io must be set before this call.
        io!!.execute(UpdateGateTask(this, verdict(), onVerdict, 0))
    }

    /** Stores a fetched manifest and tells [onVerdict] when the verdict changed from [previous]. */
    fun finishCheck(manifest: Manifest?, raw: String?, previous: Verdict, onVerdict: (Verdict) -> Unit) =
        MoodNanoRunnable(this, manifest, raw, previous, Runnable { onVerdict(verdict()) }, 4).run()

    @Throws(IOException::class)
    fun fetch(): String? {
        // manifestUrl must be set, because this cast throws when it is null.
        val url = manifestUrl as String
        // the timestamp parameter avoids cached responses
        val connection = URL(url + (if ('?' in url) "&" else "?") + "ts=" + System.currentTimeMillis())
            .openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = 8000
        connection.readTimeout = 8000
        try {
            // Any status other than 200 yields null rather than an exception. Timeouts and network
            // errors throw IOException to the caller.
            if (connection.responseCode != 200) return null
            // At most 16384 characters of the body are kept.
            return InputStreamReader(connection.inputStream, Charsets.UTF_8).use { it.readText().take(16384) }
        } finally {
            connection.disconnect()
        }
    }

    fun verdict(): Verdict {
        val prefs = this.prefs as SharedPreferences
        // A stored block takes precedence over any update notice.
        if (prefs.getBoolean("update_blocked", false)) {
            return Verdict.Blocked(prefs.getString("update_block_note", "") ?: "")
        }
        val latest = prefs.getString("update_latest_version", null)
        // No notice is given when no version is stored, when it is not newer than installedVersion
        // (which must be set) or cannot be parsed, or when it equals the dismissed version.
        if (latest == null || compareVersions(latest, installedVersion as String) <= 0
            || latest == prefs.getString("update_dismissed_version", null)) {
            return Mood.Companion
        }
        return Verdict.Notice(latest, prefs.getString("update_latest_note", "") ?: "")
    }
}
