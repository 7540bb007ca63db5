/*
 * One Function1 object that behaves as one of five single-argument functions, picked by classId,
 * each applied to the captured list. Branch 0 filters language entries by a search term, branch 1
 * computes keyboard key rows, and the remaining branches are membership tests on strings or
 * input-method subtypes. The argument is cast to the type the chosen branch expects, so passing a
 * mismatched argument throws ClassCastException.
 */
package helium314.keyboard.settings.screens

import android.view.inputmethod.InputMethodSubtype
import helium314.keyboard.keyboard.internal.KeyboardParams
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.AbstractKeyData
import helium314.keyboard.latin.common.splitOnWhitespace
import helium314.keyboard.latin.utils.locale

class VoiceScreenLambda30(
    val classId: Int,
    val list: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (this.classId) {
            0 -> {
                // Matching ignores case, and parentheses are stripped first, so a title such as
                // "Portuguese (Brazil)" matches "bra".
                val s = p1 as String
                // entries where any word of the title starts with the search term
                list.filter { entry ->
                    splitOnWhitespace((entry as LanguageEntry).title.replace("(", "")).any { it.startsWith(s, true) }
                }
            }
            1 -> {
                val params = p1 as KeyboardParams
                // Each row is a list of AbstractKeyData, and keys whose compute returns null are
                // dropped from their row.
                list.map { row ->
                    (row as List<*>).mapNotNull { key -> (key as AbstractKeyData).compute(params, false) }
                }
            }
            2 -> {
                val s = p1 as String
                // Accepts a non-blank string that is not already in the list, for example a new
                // name that must be unique.
                s.isNotBlank() && s !in list
            }
            3 -> {
                val subtype = p1 as InputMethodSubtype
                // True when this exact subtype is absent from the list.
                subtype !in list
            }
            else -> {
                // Compares by locale rather than by subtype, so any subtype whose locale is
                // already listed is rejected.
                val subtype = p1 as InputMethodSubtype
                (subtype.locale()) !in list
            }
        }
}
