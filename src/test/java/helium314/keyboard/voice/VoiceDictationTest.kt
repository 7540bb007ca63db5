/*
 * Drives dictation end to end in a keyboard host. The mic key starts and stops the voice
 * controller. The shadow speech recognizer supplies partials, segments, errors and language
 * detection. The field and the voice stats are checked afterwards. Partial results appear in the
 * field and are replaced by the segment that follows. Segments go on across engine sessions until
 * the mic is pressed again. Text is compared in lower case so the checks do not depend on letter
 * case. Stats are read back through StatsSnapshot over VoiceStats on the IME's prefs.
 */
package helium314.keyboard.voice

import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import helium314.keyboard.latin.KeyboardHost
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.screens.StatsSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** Dictation as a user does it: the keyboard on an edited field, the mic key, the recognizer answering. */
@RunWith(RobolectricTestRunner::class)
class VoiceDictationTest {

    private fun host() = KeyboardHost()

    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dictatedPhrasesGoIntoTheFieldAndAreCounted() {
        val host = host()
        val mic = host.find("Mic")!!
        mic.performClick()
        idle()
        assertTrue(host.ime.voiceController.isListening())
        assertTrue(VoiceUiState.listening)
        val engine = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The recognizer intent carries the language tag en-US.
        assertEquals("en-US", engine.lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
        engine.triggerOnReadyForSpeech(Bundle())
        engine.triggerOnRmsChanged(10f)
        engine.triggerOnPartialResults(results("hello wor"))
        // Partial text is written into the field as it arrives.
        assertEquals("hello wor", host.field.text.toString())
        engine.triggerOnSegmentResults(results("hello world"))
        // The segment replaces the partial rather than adding to it.
        assertEquals("hello world", host.field.text.toString().lowercase())
        engine.triggerOnEndOfSegmentedSession() // the engine ends its session: the dictation goes on in a new one
        assertTrue(host.ime.voiceController.isListening())

        // Detection is passed straight to the controller's recognizer listener. The Russian
        // segment must then follow the English one in the field.
        host.ime.voiceController.recognizer.onLanguageDetection(Bundle().apply {
            putString(SpeechRecognizer.DETECTED_LANGUAGE, "ru-RU")
        })
        engine.triggerOnSegmentResults(results("привет мир"))
        assertTrue(host.field.text.toString().lowercase(), host.field.text.toString().lowercase().endsWith("hello world привет мир"))

        mic.performClick() // stop
        idle()
        assertFalse(host.ime.voiceController.isListening())
        assertFalse(VoiceUiState.listening)

        val stats = StatsSnapshot(VoiceStats(host.ime.prefs()))
        // Two phrases of two words each give 4 words and a longest of 2.
        assertEquals(2, stats.phrases)
        assertEquals(4, stats.words)
        assertEquals(2, stats.longest)
        assertTrue(stats.since > 0)
    }

    @Test
    fun phrasesAreTranslatedToTheTargetChosenForTheField() {
        val host = host()
        host.find("Mic")!!.performClick() // remembered per field from now on
        idle()
        host.ime.voiceController.chooseTarget("de")
        val engine = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        engine.triggerOnSegmentResults(results("good morning"))
        // Each translated segment appears with its target tag, so counting "[" shows how many have
        // arrived.
        host.waitFor { host.field.text.contains("[de]") }
        engine.triggerOnSegmentResults(results("see you"))
        host.waitFor { host.field.text.count { it == '[' } == 2 }
        assertEquals("[de] good morning [de] see you", host.field.text.toString().lowercase())
        assertEquals(2, StatsSnapshot(VoiceStats(host.ime.prefs())).translated)

        // the same app's field brings the target back
        host.ime.voiceController.settings.targetLanguage = null
        host.ime.onStartInputView(EditorInfo().apply { packageName = "com.example.chat" }, false)
        assertEquals("de", host.ime.voiceController.settings.targetLanguage)
    }

    @Test
    fun failuresAreShownInTheKeyboard() {
        val host = host()
        host.find("Mic")!!.performClick()
        idle()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK)
        idle()
        assertFalse(host.ime.voiceController.isListening())
        // A network error stops listening and shows its message in the keyboard.
        assertTrue(host.texts().contains(host.ime.getString(com.zhedor.keyboard.R.string.voice_error_network)))

        host.find("Mic")!!.performClick()
        idle()
        // A missing microphone permission opens MicPermissionActivity instead.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)
        idle()
        val asked = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MicPermissionActivity::class.java.name, asked.component!!.className)
    }

    @Test
    fun aBusyEngineIsRetriedTwiceThenSixShortSessionsInARowEndAsStuck() {
        val host = host()
        host.find("Mic")!!.performClick()
        idle()
        val first = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        shadowOf(first).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
        idle()
        val second = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        // A busy error on the first or second engine creates a new recognizer while listening goes
        // on.
        assertTrue(first !== second && host.ime.voiceController.isListening())
        shadowOf(second).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
        idle()
        val third = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        assertTrue(second !== third && host.ime.voiceController.isListening())
        // The third engine takes six busy errors in a row. The first five keep listening with the
        // same engine; the sixth stops it and shows the stuck message.
        repeat(5) {
            shadowOf(third).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
            idle()
            assertTrue(host.ime.voiceController.isListening())
        }
        assertTrue(third === ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        shadowOf(third).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
        idle()
        assertFalse(host.ime.voiceController.isListening())
        assertTrue(host.texts().contains(host.ime.getString(com.zhedor.keyboard.R.string.voice_error_stuck)))
    }

    @Test
    fun stoppingDeliversTheShownPartialOnce() {
        val host = host()
        val mic = host.find("Mic")!!
        mic.performClick()
        idle()
        val engine = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        engine.triggerOnPartialResults(results("call me later"))
        mic.performClick()
        // Three seconds of looper time let the stop finish. The engine is destroyed, and the shown
        // partial is inserted once and counted as one phrase.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertTrue(engine.isDestroyed)
        assertEquals("call me later", host.field.text.toString().lowercase())
        assertEquals(1, StatsSnapshot(VoiceStats(host.ime.prefs())).phrases)
    }
}
