/*
 * Checks VoiceTranslator on single phrases. Each call makes a new translator and adds every
 * reported result to a shared list. A result is either Text, holding the translation tagged with
 * its target, or ModelMissing, holding the original phrase. Same-language input is answered before
 * translate returns; the other cases are awaited on the main looper.
 */
package helium314.keyboard.voice

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoiceTranslatorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val results = ArrayList<VoiceTranslator.Result>()

    private fun translate(text: String, source: String, target: String) =
        VoiceTranslator(context).translate(text, source, target) { results.add(it) }

    @Test
    fun dictatedPhraseIsTranslatedThroughMlKit() {
        translate("hello", "en-US", "de")
        waitUntil { results.isNotEmpty() }
        // The model got "hello." and the added period is taken off again.
        assertEquals(listOf(VoiceTranslator.Result.Text("[de] hello")), results)
    }

    @Test
    fun sameLanguageComesBackUnchanged() {
        // en-GB and en-US share a base language, so the phrase comes back unchanged with no wait.
        translate("colour", "en-GB", "en-US")
        assertEquals(listOf(VoiceTranslator.Result.Text("colour")), results)
    }

    @Test
    fun preciseModeWithoutDownloadedModelsGoesToMlKit() {
        context.prefs().edit().putBoolean("voice_precise_translation", true).apply()
        // Precise mode is on but no precise models are in storage, so the phrase goes through ML
        // Kit.
        translate("привет", "ru-RU", "en-US")
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf(VoiceTranslator.Result.Text("[en] привет")), results)
    }

    @Test
    fun modelThatNeverArrivesGivesTheOriginalOnceAfterTheDeadline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the fr to de model cannot arrive.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        translate("bonjour", "fr", "de")
        // No result comes in 89 seconds, and by 91 the original comes back as ModelMissing. 120
        // more seconds add nothing, so the deadline lies between 89 and 91 seconds and fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89))
        assertEquals(emptyList<VoiceTranslator.Result>(), results)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(VoiceTranslator.Result.ModelMissing("bonjour")), results)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertEquals(1, results.size)
    }
}
