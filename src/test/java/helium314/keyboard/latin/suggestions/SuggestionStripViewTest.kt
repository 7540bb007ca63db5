/*
 * Fills a SuggestionStripView with its neutral suggestions from the preferences. It checks which
 * labels show and which words a click reports to the listener: with punctuation off, with the
 * default list, and with a list the user wrote.
 */
package helium314.keyboard.latin.suggestions

import android.widget.TextView
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SuggestionStripViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val strip = SuggestionStripView(context)
    private val picked = mutableListOf<String>()

    init {
        // Each click adds the picked word's mWord, so picked records the outputs in click order.
        strip.listener = SuggestionStripView.Listener { picked += it.mWord }
    }

    /**
     * Every child is cast to TextView; a child of another type would throw.
     */
    private fun labels() = (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() }

    @Test
    fun stripOffersPunctuationOnlyWhenSwitchedOn() {
        strip.setNeutralSuggestions(context.prefs())
        assertEquals(emptyList<String>(), labels())

        context.prefs().edit().putBoolean("suggest_punctuation", true).commit()
        strip.setNeutralSuggestions(context.prefs())
        // The default list is split on single spaces; its second entry is the question mark the
        // click reports.
        assertEquals(SuggestionStripView.DEFAULT_PUNCTUATION.split(" "), labels())
        strip.getChildAt(1).performClick()
        assertEquals(listOf("?"), picked)
    }

    @Test
    fun userListShowsLabelsAndTypesOutputs() {
        context.prefs().edit().putBoolean("suggest_punctuation", true)
            .putString("punctuation_suggestions", "…|...  \uD83D\uDE00 | :-)").commit()
        strip.setNeutralSuggestions(context.prefs())
        assertEquals(listOf("…", "\uD83D\uDE00", "|", ":-)"), labels())
        for (i in 0 until strip.childCount) strip.getChildAt(i).performClick()
        assertEquals(listOf("...", "\uD83D\uDE00", "|", ":-)"), picked)
    }
}
