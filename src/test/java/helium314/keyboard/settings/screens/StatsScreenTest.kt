/*
 * Seeds the voice_stats_ prefs as if two phrases had been dictated, and records one translation
 * through VoiceStats. The test then checks that the Statistics screen shows the counts, the
 * longest phrase and the language's name. After Reset statistics and OK, no voice_stats_ key
 * remains and the screen shows its empty message.
 */
package helium314.keyboard.settings.screens

import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.ComposeTree
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.voice.VoiceStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatsScreenTest {
    @Test
    fun recordedStatsAreShownAndReset() {
        val prefs = RuntimeEnvironment.getApplication().prefs()
        // two dictated phrases, as dictation counts them, and one translation from German
        prefs.edit().putInt("voice_stats_phrases", 2).putInt("voice_stats_words", 7)
            .putInt("voice_stats_chars", 31).putInt("voice_stats_longest", 5).commit()
        // The translation is recorded by its tag de-DE, and the screen later names it as German.
        VoiceStats(prefs).addTranslation("de-DE")

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ComposeTree.screenshot(activity, "main")
        ComposeTree.click(activity, "Statistics")
        val shown = ComposeTree.texts(activity)
        // Keys is checked only as a label; its number is not compared.
        assertTrue(shown, shown.contains("Phrases\n2") && shown.contains("Words\n7") && shown.contains("Keys\n"))
        assertTrue(shown, shown.contains("Longest phrase: 5 words") && shown.contains("German"))
        ComposeTree.screenshot(activity, "statistics")

        ComposeTree.scrollToEnd(activity)
        ComposeTree.click(activity, "Reset statistics")
        ComposeTree.click(activity, "OK")
        // Only keys with the voice_stats_ prefix are checked for removal.
        assertEquals(emptyList<String>(), prefs.all.keys.filter { it.startsWith("voice_stats_") })
        assertTrue(ComposeTree.texts(activity).contains("Nothing recorded yet."))
    }
}
