package helium314.keyboard.latin.suggestions

import helium314.keyboard.latin.utils.prefs
import android.content.Context
import android.content.SharedPreferences
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import helium314.keyboard.latin.PunctuationSuggestions
import helium314.keyboard.latin.SuggestedWords
import helium314.keyboard.latin.SuggestedWords.SuggestedWordInfo
import helium314.keyboard.latin.common.ColorType
import helium314.keyboard.latin.dictionary.Dictionary
import helium314.keyboard.latin.settings.Settings

/** The strip above the keys: one button per suggested word; a tap hands the word to [listener]. */
class SuggestionStripView(context: Context) : LinearLayout(context) {
    fun interface Listener {
        fun pickSuggestion(info: SuggestedWordInfo)
    }

    var listener: Listener? = null
    var suggestedWords: SuggestedWords = SuggestedWords.EMPTY
        private set

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Settings.getValues().mColors.get(ColorType.STRIP_BACKGROUND))
    }

    fun setSuggestions(words: SuggestedWords) {
        suggestedWords = words
        removeAllViews()
        val color = Settings.getValues().mColors.get(ColorType.SUGGESTED_WORD)
        for (i in 0 until words.size()) {
            val view = TextView(context).apply {
                text = words.getLabel(i)
                gravity = Gravity.CENTER
                setTextColor(color)
                setOnClickListener { listener?.pickSuggestion(words.getInfo(i)) }
            }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** With nothing typed the strip offers the punctuation list, if the user wants it. */
    fun setNeutralSuggestions(prefs: SharedPreferences) = setSuggestions(punctuationSuggestions(prefs))

    /** Shows the keys again as the settings now say. */
    fun updateKeys() = setNeutralSuggestions(context.prefs())

    companion object {
        /** Key specs, space-separated ("label" or "label|output"). */
        const val DEFAULT_PUNCTUATION = "! ? , : ; \" ( ) ' - / @ _"

        /** The list from "punctuation_suggestions" (or the default) when "suggest_punctuation" is on, else none. */
        fun punctuationSuggestions(prefs: SharedPreferences): SuggestedWords {
            if (!prefs.getBoolean("suggest_punctuation", false)) return SuggestedWords.EMPTY
            val specs = prefs.getString("punctuation_suggestions", DEFAULT_PUNCTUATION)!!.split(' ').filter { it.isNotEmpty() }
            return PunctuationSuggestions(ArrayList(specs.map {
                SuggestedWordInfo(it, "", Int.MAX_VALUE, SuggestedWordInfo.KIND_HARDCODED, Dictionary.DICTIONARY_HARDCODED, -1, -1)
            }))
        }
    }
}
