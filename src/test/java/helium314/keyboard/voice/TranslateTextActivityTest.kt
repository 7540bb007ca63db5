/*
 * Opens the text-selection translation activity with a PROCESS_TEXT intent and reads what its
 * window shows. The text of every TextView, buttons included, is gathered from the decor view
 * down, and buttons are found by their exact label. The selection is translated into the language
 * stored under voice_my_language and prefixed with its tag, as in "[en]". The copy button puts the
 * translation on the clipboard and closes the activity.
 */
package helium314.keyboard.voice

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TranslateTextActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun open(selected: String) = Robolectric.buildActivity(
        TranslateTextActivity::class.java,
        Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, selected),
    ).setup().get()

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun TranslateTextActivity.shown() = texts(window.decorView)

    private fun TranslateTextActivity.button(label: String): Button {
        fun find(view: View): Button? = when {
            view is Button && view.text == label -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no button carries the label.
        return find(window.decorView)!!
    }

    @Test
    fun russianAndEnglishSelectionsShowTheCardAndCopyTheTranslation() {
        context.prefs().edit().putString("voice_my_language", "en-US").apply()
        val russian = open("Привет, как дела")
        waitUntil { "[en] Привет, как дела" in russian.shown() }
        assertTrue("From RUSSIAN" in russian.shown())
        russian.button(context.getString(android.R.string.copy)).performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[en] Привет, как дела", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(russian.isFinishing)

        // Latin text under a non-Latin language is identified first.
        context.prefs().edit().putString("voice_my_language", "ru").apply()
        val english = open("this is the weather for today and tomorrow")
        waitUntil { "[ru] this is the weather for today and tomorrow" in english.shown() }

        // Kanji under Japanese is Japanese: shown as it is, not translated as Chinese.
        context.prefs().edit().putString("voice_my_language", "ja").apply()
        // No translation tag appears: the kanji stay as written.
        assertTrue("日本語です" in open("日本語です").shown())
    }

    @Test
    fun emptySelectionClosesAtOnce() {
        // A selection of spaces only finishes the activity during setup.
        assertTrue(open("   ").isFinishing)
    }
}
