/*
 * Drives dictation with a chosen mood through a keyboard host and checks the text that a local
 * mood server puts into the field. The helper moves the chip to the wanted tone, starts the mic,
 * feeds one recognizer segment, waits for the field to change and then stops. It returns only the
 * text that this call added. The first test uses one server and shared consent and stats prefs in
 * three phases. Successful rewrites are counted. A busy server leaves the phrase as spoken.
 * Withdrawn consent sends no request.
 */
package helium314.keyboard.voice

import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zhedor.keyboard.R
import helium314.keyboard.latin.KeyboardHost
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.servers.MoodServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** A dictated phrase rewritten in the tone chosen with the mood chip, by the mood server. */
@RunWith(RobolectricTestRunner::class)
class MoodTest {

    private fun host() = KeyboardHost()

    /** Dictates [phrase] with the mood chip on [tone] and waits until the field has changed. */
    private fun KeyboardHost.dictate(tone: Mood, phrase: String): String {
        // Clicks the chip through the label of the current mood until the controller reports the
        // wanted tone; the loop ends only once that tone is reached.
        while (ime.voiceController.mood != tone) find(ime.voiceController.mood.code)!!.performClick()
        find("Mic")!!.performClick()
        idle()
        val before = field.text.toString()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnSegmentResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase))
        })
        waitFor { field.text.toString() != before }
        find("Mic")!!.performClick()
        idle()
        // Cuts the text that was there before this dictation off the front, so each call returns
        // only its own phrase while the field keeps growing.
        return field.text.toString().removePrefix(before).trim()
    }

    @Test
    fun dictatedPhrasesAreRewrittenInTheChosenTone() = MoodServer().use { server ->
        val host = host()
        host.ime.prefs().edit().putBoolean("voice_mood_consent", true)
            .putString(VoiceController.MOOD_SERVER_PREF, server.address).apply()

        assertEquals("Send me the file when you can, please. Thank you so much!", host.dictate(Mood.KIND, "send me the file now"))
        assertEquals("Thank you colleagues the report is ready.", host.dictate(Mood.BUSINESS, "thanks guys the report is ready"))
        // Counts only the two successful rewrites; the busy-server failure below leaves this at 2.
        assertEquals(2, host.ime.prefs().getInt("voice_stats_moods", 0))

        server.busy = true
        assertEquals("call me back", host.dictate(Mood.KIND, "call me back"))
        assertTrue(host.find(host.ime.getString(R.string.voice_mood_failed)) != null)
        assertEquals(2, host.ime.prefs().getInt("voice_stats_moods", 0))

        server.busy = false
        host.ime.prefs().edit().putBoolean("voice_mood_consent", false).apply()
        // Takes the request count before dictating with consent off; the same count afterwards
        // shows that no request reached the server.
        val sent = server.requests.get()
        assertEquals("see you later", host.dictate(Mood.BUSINESS, "see you later"))
        assertEquals(sent, server.requests.get())
    }

    @Test
    fun serverAnswersBecomeResults() {
        assertEquals(MoodClient.Result.Failed("too_many"), MoodClient.parse(429, """{"text":"hi"}"""))
        assertEquals(MoodClient.Result.Failed("server"), MoodClient.parse(500, """{"text":"hi"}"""))
        // A 200 answer holding only spaces counts as a server failure, while padded text is
        // trimmed: " Hello there. " becomes "Hello there.".
        assertEquals(MoodClient.Result.Failed("server"), MoodClient.parse(200, """{"text":"  "}"""))
        assertEquals(MoodClient.Result.Failed("server"), MoodClient.parse(200, "not json"))
        assertEquals(MoodClient.Result.Text("Hello there."), MoodClient.parse(200, """{"text":" Hello there. "}"""))
    }
}
