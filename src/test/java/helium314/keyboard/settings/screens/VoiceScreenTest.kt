/*
 * Robolectric tests of the Voice settings screen. The first test covers the push-to-talk switch,
 * downloading the missing language packs, and forgetting one app's remembered field target. The
 * second test runs a local ModelServer that holds only the English-German pack. Adding French then
 * asks for precise translation, and the missing French pack is reported as a failed download. All
 * tests share one activity controller, so close can take the same activity through pause, stop and
 * destroy. clickAndWait clicks a text and settles until another text appears.
 */
package helium314.keyboard.settings.screens

import android.app.Activity
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.ComposeTree
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.servers.ModelServer
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceModels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoiceScreenTest {
    /**
     * Gives each test its own directory, which the second test uses as the model server's root.
     */
    @get:Rule val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.prefs()
    /**
     * open calls setup on this controller, and close tears down the same controller.
     */
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java)

    private fun open(): Activity {
        val activity = controller.setup().get()
        ComposeTree.click(activity, "Voice")
        ComposeTree.settle { ComposeTree.texts(activity).contains("Push-to-talk") }
        return activity
    }

    private fun clickAndWait(activity: Activity, text: String, shown: String) {
        ComposeTree.click(activity, text)
        ComposeTree.settle { ComposeTree.texts(activity).contains(shown) }
    }

    // The screen's download listeners go with it; the frame it may still wait for is run, so that
    // Compose in the next test gets its frames.
    @After
    fun close() {
        controller.pause().stop().destroy()
        ComposeTree.settle()
    }

    @Test
    fun switchPacksAndFieldMemoryOnTheVoiceScreen() {
        // voice_panel_languages is a comma-separated list of codes. Field targets are stored under
        // voice_field_target_ plus the app's package, with "#to" added for a single field of that
        // app.
        prefs.edit().putString("voice_panel_languages", "de,fr")
            .putString("voice_field_target_com.chat.app", "de").putString("voice_field_target_com.mail.app#to", "fr").commit()
        val activity = open()
        ComposeTree.click(activity, "Push-to-talk")
        // The pref is read with a default of true, so false means the click wrote it.
        assertFalse(prefs.getBoolean("voice_push_to_talk", true))

        // German and French are missing; English is built in
        ComposeTree.settle { ComposeTree.texts(activity).contains("2 packs missing") }
        ComposeTree.click(activity, "Download all packs")
        ComposeTree.settle { ComposeTree.texts(activity).contains("All packs ready") }
        assertTrue(ComposeTree.texts(activity).contains("All packs ready"))
        // After Download all packs, both German and French report READY.
        assertEquals(VoiceModels.State.READY, VoiceModels.state("de"))
        assertEquals(VoiceModels.State.READY, VoiceModels.state("fr"))
        ComposeTree.screenshot(activity, "voice")

        // The app row names its stored code "de" as German.
        assertTrue(ComposeTree.texts(activity).contains("com.chat.app\nTarget: German"))
        clickAndWait(activity, "com.chat.app", "Forget the layout and target of this app?")
        ComposeTree.click(activity, "OK")
        assertNull(prefs.getString("voice_field_target_com.chat.app", null))
        // Forgetting removes only the chat app's key; the mail app's "#to" entry stays.
        assertEquals("fr", prefs.getString("voice_field_target_com.mail.app#to", null))
        assertFalse(ComposeTree.texts(activity).contains("com.chat.app"))
    }

    @Test
    fun anAddedLanguageAsksForItsPrecisePackAndAFailedOneIsReported(): Unit = ModelServer(folder.root).use { server ->
        // the server holds the English-German pack only
        File(folder.root, "en-de").mkdirs()
        // Every file in OpusModels.FILES gets the content "bytes of" plus its name, so a
        // downloaded copy can be recognized by its text.
        for (name in OpusModels.FILES) File(folder.root, "en-de/$name").writeText("bytes of $name")
        // SERVER_PREF points the app at this local server.
        prefs.edit().putString(OpusModels.SERVER_PREF, server.address).putString("voice_panel_languages", "de").commit()
        val activity = open()

        clickAndWait(activity, "French", "Turn on precise translation")
        clickAndWait(activity, "OK", "Precise pack missing")
        // Confirming adds fr after de and turns precise translation on.
        assertEquals("de,fr", prefs.getString("voice_panel_languages", null))
        assertTrue(prefs.getBoolean("voice_precise_translation", false))
        ComposeTree.settle { ShadowToast.getTextOfLatestToast() != null }
        // The server has no pack for French, so its download fails and the toast names the
        // language.
        assertEquals("Download failed: French", ShadowToast.getTextOfLatestToast())

        // German's row is the last with a precise action
        ComposeTree.click(activity, "Precise")
        ComposeTree.settle { ComposeTree.texts(activity).contains("Precise pack ready") }
        // The precise download for German copies the server's files into filesDir under
        // opus/en-de.
        assertEquals("bytes of vocab.json", File(app.filesDir, "opus/en-de/vocab.json").readText())
        // French stays missing after German's pack is ready.
        assertTrue(ComposeTree.texts(activity).contains("French\nPrecise pack missing"))
        ComposeTree.scrollToEnd(activity)
        ComposeTree.screenshot(activity, "voice-panel")
    }
}
