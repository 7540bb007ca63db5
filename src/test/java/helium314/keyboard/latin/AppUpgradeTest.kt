/*
 * Checks the settings upgrade run at the application's start. Preferences, a dictionary file and
 * pinned clips in the layout of version 40 are written first, then onCreate is called again, and
 * the test expects version 44 with every part converted. A second test checks how dictionary file
 * names are turned into locales.
 */
package helium314.keyboard.latin

import helium314.keyboard.latin.utils.ToolbarKey
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun theStartUpgradesTheSettingsOfAnOlderVersion() {
        val prefs = app.prefs()
        // commit writes synchronously, so onCreate below sees these values.
        prefs.edit().putInt("version_code", 40)
            .putString("toolbar_keys", "VOICE:true;GONE_KEY:true;UNDO:false")
            .putString("enabled_input_styles", "en-US:qwerty;ru:russian").putString("selected_input_style", "ru").commit()
        File(app.filesDir, "dicts").mkdirs()
        File(app.filesDir, "dicts/main_de_AT.dict").writeText("d")
        File(app.filesDir, "pinned_clips.json").writeText("""[{"id":7,"timeStamp":1,"text":"a"},{"id":9,"timeStamp":2,"text":"b"}]""")
        // Robolectric already created the application before the test ran; calling onCreate again
        // runs the upgrade on the old state just written.
        app.onCreate()

        assertEquals(44, prefs.getInt("version_code", 0))
        // Each old style:layout pair becomes a subtype string with the layout set and capability
        // flags, and the selected style is converted the same way.
        assertEquals("en-US§KeyboardLayoutSet=MAIN:qwerty,AsciiCapable,EmojiCapable;ru§KeyboardLayoutSet=MAIN:russian,EmojiCapable",
            prefs.getString("enabled_subtypes", null))
        assertEquals("ru§KeyboardLayoutSet=MAIN:russian,EmojiCapable", prefs.getString("selected_subtype", null))
        val toolbar = prefs.getString("toolbar_keys", "")!!.split(';')
        assertEquals(listOf("VOICE:true", "UNDO:false"), toolbar.take(2))
        assertFalse(toolbar.any { it.startsWith("GONE_KEY") })
        // The known keys keep their order and state, and GONE_KEY is dropped. Each key missing
        // from the old list is appended switched on, so the list has as many entries as ToolbarKey
        // has.
        assertEquals(ToolbarKey.entries.size, toolbar.size)
        assertTrue(toolbar.drop(2).all { it.endsWith(":true") })
        // The dictionary named main_de_AT.dict moves into a folder per locale. The pinned clips
        // keep only their ids, separated by newlines, and the JSON file is removed.
        assertTrue(File(app.filesDir, "dicts/de_AT/main.dict").exists())
        assertEquals("7\n9", prefs.getString("pinned_clips", null))
        assertFalse(File(app.filesDir, "pinned_clips.json").exists())
    }

    @Test
    fun dictionaryNamesWithoutExtensionAreRejected() {
        // A name with the .dict extension gives its locale. The same name without it throws
        // IllegalStateException, which runCatching captures.
        assertEquals(java.util.Locale("en", "US"), AppUpgradeLambda1(9)("main_en_US.dict"))
        val failure = runCatching { AppUpgradeLambda1(9)("main_en_US") }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
    }
}
