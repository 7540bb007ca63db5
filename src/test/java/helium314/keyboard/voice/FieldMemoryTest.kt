/*
 * KeyboardHost starts the keyboard for a given app package. These tests check what it remembers
 * per app and per chat. The subtype is stored under voice_field_subtype_ plus the package. The
 * translation target is stored under voice_field_target_ plus either the package or
 * "package/title" when the chat watcher reads a title. Before each test, every available subtype
 * is enabled. english and russian are the first enabled subtypes with those languages. pick hands
 * a subtype to the keyboard the way the system switcher does.
 */
package helium314.keyboard.voice

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethod
import android.view.inputmethod.InputMethodSubtype
import helium314.keyboard.keyboard.MainKeyboardView
import helium314.keyboard.latin.KeyboardHost
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The layout and target remembered for the field's app, or for its chat when the chat watcher reads the title. */
@RunWith(RobolectricTestRunner::class)
class FieldMemoryTest {
    private val prefs = RuntimeEnvironment.getApplication().prefs()
    private lateinit var english: InputMethodSubtype
    private lateinit var russian: InputMethodSubtype

    @Before
    fun enableEnglishAndRussian() {
        val all = SubtypeSettings.getAllAvailableSubtypes()
        // Each available subtype becomes a pref string, and the strings are joined with ";".
        prefs.edit().putString("enabled_subtypes", all.joinToString(";") { it.toSettingsSubtype().toPref() }).commit()
        SubtypeSettings.loadEnabledSubtypes(RuntimeEnvironment.getApplication())
        english = all.first { it.locale().language == "en" }
        russian = all.first { it.locale().language == "ru" }
    }

    /** As the system's input-method switcher hands a subtype to the keyboard. */
    private fun KeyboardHost.pick(subtype: InputMethodSubtype) =
        (ime.onCreateInputMethodInterface() as InputMethod).changeInputMethodSubtype(subtype)

    /**
     * The main keyboard view's rows, which the tests compare with entries of
     * MainKeyboardView.LAYOUTS.
     */
    private fun KeyboardHost.rows() = ime.mKeyboardSwitcher.mainKeyboardView!!.rows

    @Test
    fun theLayoutPickedInTheSwitcherIsShownAndRememberedPerApp() {
        val notes = KeyboardHost("com.example.notes")
        notes.pick(russian)
        assertEquals(MainKeyboardView.LAYOUTS["russian"], notes.rows())
        // The picked subtype's pref string is stored under the app's package.
        assertEquals(russian.toSettingsSubtype().toPref(), prefs.getString("voice_field_subtype_com.example.notes", null))

        // An app with nothing stored shows qwerty.
        assertEquals(MainKeyboardView.LAYOUTS["qwerty"], KeyboardHost("com.example.mail").rows())
        val again = KeyboardHost("com.example.notes")
        assertEquals(MainKeyboardView.LAYOUTS["russian"], again.rows())
        // A new host for the same package brings back the Russian layout and subtype.
        assertEquals(russian, again.ime.currentSubtype)
    }

    private fun chatWindow(title: String) = AccessibilityNodeInfo.obtain().apply {
        packageName = "org.telegram.messenger"
        setBoundsInScreen(Rect(0, 0, 1000, 2000))
        // A single TextView child near the top of the window, so titleIn reads its text as the
        // chat title.
        shadowOf(this).addChild(AccessibilityNodeInfo.obtain().apply {
            text = title
            className = "android.widget.TextView"
            setBoundsInScreen(Rect(0, 50, 600, 110))
        })
    }

    @Test
    fun eachChatKeepsItsTargetAndLayoutAndFallsBackToItsApps() {
        val watcher = Robolectric.setupService(ChatWatcherService::class.java)
        // Called by reflection because onServiceConnected is protected in AccessibilityService.
        ReflectionHelpers.callInstanceMethod<Any>(watcher, "onServiceConnected")
        val chat = KeyboardHost("org.telegram.messenger") // no title read: the app's memory
        chat.pick(english)
        val settings = chat.ime.voiceController.settings
        fun enter(title: String) {
            shadowOf(watcher).setRootInActiveWindow(chatWindow(title))
            // Restarting the input view makes the keyboard read the title from the window that was
            // just set.
            chat.ime.onStartInputView(chat.info, false)
        }

        // Trace: in Anna the target becomes de and the layout Russian. Ben has no memory of its
        // own, so it falls back to the app's English and no target. Back in Anna, de and Russian
        // return, stored under the key with "/Anna".
        enter("Anna")
        chat.ime.voiceController.chooseTarget("de")
        chat.pick(russian)
        enter("Ben")
        assertNull(settings.targetLanguage)
        assertEquals(english, chat.ime.currentSubtype)
        enter("Anna")
        assertEquals("de", settings.targetLanguage)
        assertEquals(MainKeyboardView.LAYOUTS["russian"], chat.rows())
        assertEquals("de", prefs.getString("voice_field_target_org.telegram.messenger/Anna", null))

        val notes = KeyboardHost("com.example.notes")
        notes.ime.voiceController.chooseTarget("fr")
        // Without a chat title, the target is stored under the app's package alone.
        assertEquals("fr", prefs.getString("voice_field_target_com.example.notes", null))
        // Another app without stored memory starts with no target.
        assertNull(KeyboardHost("com.example.mail").ime.voiceController.settings.targetLanguage)
        // Destroys the watcher explicitly, since the test set it up outside any test rule.
        watcher.onDestroy()
    }
}
