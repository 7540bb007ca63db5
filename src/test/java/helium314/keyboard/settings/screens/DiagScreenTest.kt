/*
 * Robolectric tests of the Diagnostics settings screen and of DiagLog behind it. The first test
 * turns the log on through the screen, writes log lines and a crash, shares the log as a gzip
 * archive through a chooser, and then clears it. The second test calls DiagLog.offer directly to
 * check which levels and tags are kept, how quoted text is masked and how long a message may be.
 * Each test resets DiagLog by reflection before calling init. Every read of the files waits on the
 * executor first so that lines already queued have been written.
 */
package helium314.keyboard.settings.screens

import android.content.Intent
import android.net.Uri
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.ComposeTree
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.voice.DiagLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiagScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    // DiagLog keeps its directories for the process; each test has a fresh app directory.
    @Before
    fun freshDiagLog() {
        DiagLog::class.java.getDeclaredField("dir").apply { isAccessible = true }.set(DiagLog, null)
        DiagLog.init(app)
    }

    /**
     * Joins the text of every file that DiagLog.files returns, in the order they are returned.
     */
    private fun logText() = DiagLog.files().joinToString("") { it.readText() }
    /**
     * Submits an empty task and blocks until it has run; the tests call this after logging and
     * rely on the writes queued before it being done by then.
     */
    private fun drain() = DiagLog.executor.submit { }.get()

    @Test
    fun logIsSwitchedOnSharedAndCleared() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ComposeTree.click(activity, "Diagnostics")
        // Waits for the screen's empty-log text, so the screen is known to be open before the
        // switch is clicked.
        ComposeTree.settle { ComposeTree.texts(activity).contains("The log is empty.") }
        ComposeTree.click(activity, "Diagnostics log")
        // Clicking the "Diagnostics log" entry once stores true under diag_log.
        assertTrue(app.prefs().getBoolean("diag_log", false))

        Log.i("VoiceController", "heard \"hello\"")
        Log.w("Net", "sent \"secret\"")
        // Calls the default uncaught-exception handler directly, which records a crash entry that
        // later shows up in the shared archive as a "#### crash-" section.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        drain()
        // After these two clicks the switch is on again, and the wait below expects the Send log
        // action to be offered.
        ComposeTree.click(activity, "Diagnostics log")
        ComposeTree.click(activity, "Diagnostics log")
        ComposeTree.settle { ComposeTree.texts(activity).contains("Send log") }
        ComposeTree.screenshot(activity, "diagnostics")
        ComposeTree.scrollToEnd(activity)
        val shown = ComposeTree.texts(activity)
        assertTrue(shown, shown.contains("I VoiceController: heard \"hello\""))
        // The warning's quoted "secret" is shown masked as "…", while the info line from
        // VoiceController keeps its quoted word.
        assertTrue(shown, shown.contains("W Net: sent \"…\""))
        ComposeTree.screenshot(activity, "diagnostics-tail")

        ComposeTree.click(activity, "Send log")
        ComposeTree.settle { shadowOf(activity).peekNextStartedActivity() != null }
        // Send log starts a chooser that wraps the actual send intent; the shared file travels as
        // that inner intent's EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.zhedor.keyboard.diag", uri.authority)
        // The share directory holds exactly one archive after sending, and the URI's path ends
        // with that file's name.
        val archive = DiagLog.shareRoot!!.listFiles()!!.single()
        assertTrue(uri.path!!.endsWith(archive.name))
        // The archive is gzip-compressed text that holds the crash section with the exception line
        // as well as the ordinary log lines.
        val packed = GZIPInputStream(archive.inputStream()).bufferedReader().readText()
        assertTrue(packed.contains("#### crash-") && packed.contains("java.lang.IllegalStateException: boom"))
        assertTrue(packed.contains("heard \"hello\""))

        ComposeTree.click(activity, "Clear log")
        ComposeTree.click(activity, "OK")
        // After the OK in the confirmation dialog, either of these texts counts as the settled
        // screen.
        ComposeTree.settle { ComposeTree.texts(activity).let { it.contains("The log is empty.") || it.contains("of 2 lines") } }
        drain()
        assertFalse(DiagLog.shareRoot!!.listFiles()!!.any())
        // Clearing leaves one log file, whose name starts with "diag-", and the share directory
        // empty.
        assertEquals(listOf("diag-"), DiagLog.files().map { it.name.take(5) })
        assertFalse(logText().contains("hello"))
    }

    @Test
    fun offerKeepsWarningsAndListedInfoTagsAndMasksQuotesBelowInfo() {
        // The pref is committed before init, so DiagLog picks up the switched-on state.
        app.prefs().edit().putBoolean("diag_log", true).commit()
        DiagLog.init(app)
        DiagLog.offer('D', "LatinIME", "debug")
        DiagLog.offer('V', "LatinIME", "verbose")
        DiagLog.offer('I', "Other", "not listed")
        DiagLog.offer('I', "LatinIME", "onUpdateSelection 1 2")
        DiagLog.offer('I', "LatinIME", "typed \"abc\"")
        DiagLog.offer('E', "Other", "failed on \"abc\" and \"unterminated")
        DiagLog.offer('W', "Other", "x".repeat(4100))
        drain()
        // Drops each line's text up to its first space, keeping only the level, the tag and the
        // message.
        val lines = logText().lines().filter { it.isNotEmpty() }.map { it.substringAfter(' ') }
        assertEquals(listOf("I LatinIME: typed \"abc\"", "E Other: failed on \"…\" and \"…\""), lines.take(2))
        // cut to 4000 characters plus "…"
        assertTrue(lines.drop(2).single() == "W Other: " + "x".repeat(4000) + "…")
        // With diag_log committed as false and init run again, an E line offered afterwards is not
        // written.
        app.prefs().edit().putBoolean("diag_log", false).commit()
        DiagLog.init(app)
        DiagLog.offer('E', "Other", "off")
        drain()
        assertFalse(logText().contains("off"))
    }
}
