/*
 * Robolectric tests that settings screens show or hide options according to the values they store.
 * Each test opens a fresh SettingsActivity on one screen. The toolbar test switches the mode to
 * HIDDEN, and the correction test turns autocorrection off. The subtype test picks a custom main
 * layout for English. It then deletes that layout and checks that the stored subtype falls back to
 * qwerty.
 */
package helium314.keyboard.settings.screens

import android.app.AlertDialog
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.LayoutUtilsCustom
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.getResourceSubtypes
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.ComposeTree
import helium314.keyboard.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a new activity on each call and navigates by clicking the visible text of the screen
     * entry.
     */
    private fun open(screen: String) = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        .also { ComposeTree.click(it, screen) }

    @Test
    fun toolbarModeDecidesTheToolbarSettingsShown() {
        val activity = open("Toolbar")
        var shown = ComposeTree.texts(activity)
        // The default mode shows as EXPANDABLE with the pinned-key options and without the line
        // that only the HIDDEN mode shows.
        assertTrue(shown, shown.contains("EXPANDABLE") && shown.contains("Pinned toolbar keys") && shown.contains("Pin toolbar keys by long press"))
        assertFalse(shown.contains("Hide the toolbar everywhere"))
        ComposeTree.screenshot(activity, "toolbar")

        ComposeTree.click(activity, "Toolbar mode")
        ComposeTree.click(activity, "HIDDEN")
        // The chosen mode is stored as its plain name under toolbar_mode.
        assertEquals("HIDDEN", app.prefs().getString("toolbar_mode", null))
        shown = ComposeTree.texts(activity)
        assertTrue(shown, shown.contains("Hide the toolbar everywhere"))
        // hidden everywhere: nothing else of the toolbar is offered
        assertFalse(shown, shown.contains("Toolbar keys") || shown.contains("Custom key codes") || shown.contains("Swipe down"))
    }

    @Test
    fun autocorrectionOffHidesItsDependants() {
        val activity = open("Text correction")
        assertTrue(ComposeTree.texts(activity).contains("Autocorrection confidence"))
        ComposeTree.screenshot(activity, "text-correction")
        ComposeTree.click(activity, "Autocorrection")
        // Clicking the Autocorrection entry stores false; it is read with a default of true, so
        // false here means the value was written.
        assertFalse(app.prefs().getBoolean("auto_correction", true))
        val shown = ComposeTree.texts(activity)
        assertFalse(shown, shown.contains("Autocorrection confidence") || shown.contains("Autocorrect shortcuts"))
        // An option that does not depend on autocorrection stays on the screen.
        assertTrue(shown.contains("Auto-capitalization"))
    }

    @Test
    fun subtypeTakesAnotherMainLayout() {
        // the keyboard's own subtypes, as the app loads them at its start
        if (SubtypeSettings.resourceSubtypesByLocale.isEmpty()) for (subtype in getResourceSubtypes(app.resources))
            SubtypeSettings.resourceSubtypesByLocale.getOrPut(subtype.locale()) { ArrayList() }.add(subtype)
        SubtypeSettings.loadAdditionalSubtypes(app.prefs())
        SubtypeSettings.loadEnabledSubtypes(app)
        // Writes "[]" as a custom main layout named custom.colemak, creating the layouts directory
        // first; the subtype screen lists it by that file name.
        File(LayoutUtilsCustom.getLayoutsDir(LayoutType.MAIN, app), "custom.colemak").apply { parentFile!!.mkdirs() }.writeText("[]")

        val activity = open("Languages")
        ComposeTree.click(activity, "English (United States)")
        val shown = ComposeTree.texts(activity)
        assertTrue(shown, shown.contains("qwerty") && shown.contains("custom.colemak"))
        ComposeTree.screenshot(activity, "subtype")
        ComposeTree.click(activity, "custom.colemak")
        // Picking the layout stores an additional subtype: the language tag, then "§", then the
        // extra values with MAIN set to custom.colemak.
        assertEquals("en-US§KeyboardLayoutSet=MAIN:custom.colemak,AsciiCapable,EmojiCapable",
            app.prefs().getString("additional_subtypes", null))

        ComposeTree.click(activity, "User layouts")
        ComposeTree.click(activity, "Delete")
        // Deleting the layout from User layouts removes its file.
        assertFalse(File(LayoutUtilsCustom.getLayoutsDir(LayoutType.MAIN, app), "custom.colemak").exists())
        // the subtype falls back to the language's own layout
        assertEquals("en-US§KeyboardLayoutSet=MAIN:qwerty,AsciiCapable,EmojiCapable",
            app.prefs().getString("additional_subtypes", null))
        // Clears the loaded subtypes so later tests load them afresh.
        SubtypeSettings.resourceSubtypesByLocale.clear()
    }
}
