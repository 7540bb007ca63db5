/*
 * Checks that a layout file the user saved becomes the main layout of the enabled subtype. The
 * keyboard shows the file's rows, and typing on them writes the keys' text into the field. A file
 * that no longer parses makes a fresh keyboard fall back to the qwerty rows.
 */
package helium314.keyboard.keyboard

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import helium314.keyboard.latin.KeyboardHost
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.LayoutUtilsCustom
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.changeAdditionalSubtype
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The main layout that the user chose for a subtype in the language settings, shown by the keyboard. */
@RunWith(RobolectricTestRunner::class)
class KeyboardSwitcherTest {

    /**
     * Lays the keyboard out 800 px wide and sends an up event at the centre of a key, as if keys
     * and rows were equal in size: for key 0 of 2 in row 1 of 2, x = 0.5 × 800 / 2 = 200 and y =
     * 1.5 × height / 2. Only ACTION_UP is dispatched, so the view has to act on the up event
     * alone.
     */
    private fun tap(keys: MainKeyboardView, row: Int, key: Int) {
        keys.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        keys.layout(0, 0, 800, keys.measuredHeight)
        val x = (key + 0.5f) * 800 / keys.rows[row].size
        val y = (row + 0.5f) * keys.measuredHeight / keys.rows.size
        val now = SystemClock.uptimeMillis()
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theUsersLayoutFileShowsItsKeysAndABrokenOneGivesQwerty() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(LayoutUtilsCustom.getLayoutsDir(LayoutType.MAIN, context).apply { mkdirs() }, "custom.two_rows")
        // The layout has a case selector, whose lower label is shown while not shifted, and a
        // multi_text_key whose two code points the test expects to show as the label ch.
        file.writeText("""[
            [ { $: case_selector, lower: { label: "ä" }, upper: { label: "Ä" } }, { label: b } ],
            [ { $: multi_text_key, codePoints: [ 99, 104 ] }, { label: d } ],
        ]""")
        // a fresh install: nothing enabled, the keyboard uses the system language's subtype
        val english = SubtypeSettings.getEnabledSubtypes(true).first().toSettingsSubtype()
        // Replaces the first enabled subtype with the same subtype using the custom file as its
        // main layout; the host built below shows it.
        changeAdditionalSubtype(english, english.withLayout(LayoutType.MAIN, file.name), context)

        val host = KeyboardHost()
        val keys = host.ime.mKeyboardSwitcher.mainKeyboardView!!
        assertEquals(listOf(listOf("ä", "b"), listOf("ch", "d")), keys.rows)
        // Typing ch and then ä gives chä, so both keys commit their text in order and the case
        // selector stays lower.
        tap(keys, 1, 0)
        tap(keys, 0, 0)
        assertEquals("chä", host.field.text.toString())

        // The file is cut short and can't be parsed; a new host builds the keyboard from it again.
        file.writeText("[ [ { label: ")
        assertEquals(MainKeyboardView.LAYOUTS["qwerty"], KeyboardHost().ime.mKeyboardSwitcher.mainKeyboardView!!.rows)
    }
}
