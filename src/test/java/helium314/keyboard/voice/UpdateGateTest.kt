/*
 * Tests the update gate, which fetches a JSON manifest when input starts. It shows a notice above
 * the keys for a newer version. It puts a block view in place of the keys when a minimum or forced
 * version applies. The keyboard test reuses one manifest server across steps that build on each
 * other: a notice, a broken manifest that keeps it, a dismissal stored in prefs, then a block. The
 * rule test drives a standalone gate with an inline executor and installed version 1.6.1, and
 * clears the prefs before each manifest.
 */
package helium314.keyboard.voice

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import helium314.keyboard.latin.KeyboardHost
import helium314.keyboard.latin.LatinIME
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.servers.UpdateServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The update manifest checked when input starts, its notice above the keys and its block in their place. */
@RunWith(RobolectricTestRunner::class)
class UpdateGateTest {

    private fun host() = KeyboardHost()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts input again and waits for the manifest check to finish. */
    private fun KeyboardHost.startInput() {
        ime.onStartInputView(info, false)
        waitForCheck(ime.updateGate)
    }

    private fun waitForCheck(gate: UpdateGate) {
        // Polls up to 250 times, idling the main looper and sleeping 20 ms between rounds. After
        // about 5 seconds the assertion fails with "check timed out".
        for (i in 0 until 250) {
            idle()
            if (!gate.fetching) return
            Thread.sleep(20)
        }
        assertFalse("check timed out", gate.fetching)
    }

    /**
     * Null when the slot has no child, since getChildAt returns null past the last child.
     */
    private fun KeyboardHost.notice() = ime.noticeSlot!!.getChildAt(0) as UpdateNoticeView?

    private fun KeyboardHost.block() = (0 until input.childCount).map { input.getChildAt(it) }.filterIsInstance<UpdateBlockView>().firstOrNull()

    @Test
    fun newerVersionsShowANoticeAndRequiredOnesBlockTheKeyboard() = UpdateServer().use { server ->
        val prefs = RuntimeEnvironment.getApplication().prefs()
        prefs.edit().putString(LatinIME.UPDATE_MANIFEST_PREF, server.url).apply()
        server.manifest = """{"version": "1.7.0", "note": "Faster dictation"}"""
        val host = host()
        // Creating the host already starts a check, so the first manifest needs no startInput.
        waitForCheck(host.ime.updateGate)
        assertEquals("Version 1.7.0 is available \u2014 Faster dictation", host.notice()!!.label.text.toString())
        host.notice()!!.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.ime.application).nextStartedActivity.action)

        server.manifest = """{"version": 1.8"""
        // The manifest is not valid JSON; the notice from the last good check stays.
        host.startInput()
        assertEquals("Version 1.7.0 is available \u2014 Faster dictation", host.notice()!!.label.text.toString())

        // The second child of the notice dismisses it. Its version goes into
        // update_dismissed_version, and the same version then shows no notice.
        host.notice()!!.getChildAt(1).performClick()
        assertNull(host.notice())
        assertEquals("1.7.0", prefs.getString("update_dismissed_version", null))
        server.manifest = """{"version": "1.7.0", "note": "Faster dictation"}"""
        host.startInput()
        assertNull(host.notice())

        server.manifest = """{"version": "1.8.0", "min_version": "1.7.0", "block_note": "This version stopped working"}"""
        host.startInput()
        val block = host.block()!!
        assertEquals("This version stopped working", block.body.text.toString())
        assertEquals("Download", block.download.text.toString())
        val keys = host.ime.mKeyboardSwitcher.mainKeyboardView as View
        // With the block shown, the main keyboard view is GONE and only the block is visible.
        assertEquals(View.GONE, keys.visibility)
        assertEquals(View.VISIBLE, block.visibility)
    }

    @Test
    fun manifestRules() = UpdateServer().use { server ->
        val parts = listOf("1.6.1-beta+7", "1..2", "1.x", "", " 2.0 ")
        // Suffixes after "-" or "+" are dropped and spaces are trimmed. An empty part, a
        // non-number or an empty string gives null.
        assertEquals(listOf(listOf(1, 6, 1), null, null, null, listOf(2, 0)), parts.map { UpdateGate.parts(it) })
        val pairs = listOf("1.10" to "1.9", "1.6" to "1.6.0", "1.6.1" to "1.7", "junk" to "1.0")
        // Parts compare as numbers, so 1.10 is above 1.9. 1.6 and 1.6.0 compare equal, and junk
        // compares as 0 against 1.0.
        assertEquals(listOf(1, 0, -1, 0), pairs.map { UpdateGate.compareVersions(it.first, it.second) })

        val prefs = RuntimeEnvironment.getApplication().prefs()
        val gate = UpdateGate().apply {
            this.prefs = prefs
            installedVersion = "1.6.1"
            // This executor runs each task at once on the calling thread.
            io = java.util.concurrent.Executor { it.run() }
            main = Handler(Looper.getMainLooper())
            manifestUrl = server.url
        }
        // manifest -> update_blocked, update_block_note; null: not stored
        val cases = listOf(
            """{"version": "1.7", "force": "true", "note": "n"}""" to (false to "n"),
            """{"version": "1.7", "force": true, "note": "n", "block_note": ""}""" to (true to "n"),
            """{"version": "1.6.1", "force": true, "note": "n"}""" to (false to "n"),
            """{"version": "1.7", "min_version": "1.6.2", "note": "n", "block_note": "b"}""" to (true to "b"),
            """{"version": "1.7", "min_version": "1.6", "note": "n"}""" to (false to "n"),
            """{"version": "x", "force": true}""" to null,
            """[1, 2]""" to null,
        )
        // Against installed 1.6.1, force blocks only as a JSON true; the string "true" does not,
        // nor does force when the version equals 1.6.1. min_version 1.6.2 blocks with its
        // block_note, while 1.6 does not. An empty block_note gives the note "n" instead.
        for ((manifest, expected) in cases) {
            // Clearing every pref removes update_checked_at, so its presence afterwards shows that
            // this check stored a result.
            prefs.edit().clear().apply()
            server.manifest = manifest
            gate.check { }
            waitForCheck(gate)
            // Null when no check time was stored, as for an unreadable version or a manifest that
            // is an array.
            val stored = if (prefs.contains("update_checked_at")) prefs.getBoolean("update_blocked", false) to prefs.getString("update_block_note", null) else null
            assertEquals(manifest, expected, stored)
        }
    }
}
