/*
 * Checks how searchSettings ranks its results: a setting whose title starts with the query comes
 * before one where only a later word of the title or description starts with it, and matching
 * ignores case.
 */
package helium314.keyboard.settings

import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsSearchTest {
    @Test
    fun titlePrefixesComeBeforeWordPrefixesInTitlesAndDescriptions() {
        fun setting(title: String, description: String?) = Setting(title.lowercase(), title, description) {}
        val vibration = setting("Vibration", "Key press feedback")
        val height = setting("Key height", null)
        val sound = setting("Sound", "Plays a click")
        SettingsActivity.settingsContainer = SettingsContainer(listOf(vibration, height, sound))
        // For "KEY", height's title starts with it, while vibration only has the word "Key" in its
        // description, and sound has neither.
        assertEquals(listOf(height, vibration), searchSettings("KEY"))
        assertEquals(listOf(sound), searchSettings("click"))
        assertEquals(listOf(height), searchSettings("height"))
    }
}
