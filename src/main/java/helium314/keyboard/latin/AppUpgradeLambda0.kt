/*
 * Maps stored subtype preferences onto the installed input method subtypes and renders a subtype
 * list, with classId picking the behavior of a single callable. Branch 0 turns a stored
 * "locale:layout" string into a new preference string, and any other classId adds lazy list items.
 * Both branches read the two subtype lists given at construction. In branch 0 enabledSubtypes is
 * the first place to look for a match; in the list branch it decides which rows get a check mark.
 */
package helium314.keyboard.latin

import android.view.inputmethod.InputMethodSubtype

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text

import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.mainLayoutNameOrQwerty

class AppUpgradeLambda0(
    private val allSubtypes: ArrayList<InputMethodSubtype>,
    private val enabledSubtypes: ArrayList<InputMethodSubtype>,
    private val classId: Int,
) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        when (classId) {
            0 -> {
                val old = p1 as String
                val split = old.split(":")
                val localeString = split[0]
                // A string without ':' carries only a locale, so the first subtype of the same
                // language wins. first throws NoSuchElementException when no subtype shares that
                // language.
                if (split.size == 1) {
                    return allSubtypes.first { locale(it).language == LocaleUtils.constructLocale(localeString).language }.toSettingsSubtype()
                        .toPref()
                }
                // Anything after a second ':' is ignored. Matching then widens step by step:
                // enabled subtypes with the exact language tag and layout, then all subtypes with
                // both, then all subtypes with the same language and layout, and finally the same
                // language with any layout.
                val layoutName = split[1]
                val localeSubtypes = enabledSubtypes.filter {
                    locale(it).toLanguageTag() == localeString
                            && mainLayoutNameOrQwerty(it) == layoutName
                }
                if (localeSubtypes.isNotEmpty())
                    return localeSubtypes.first().toSettingsSubtype().toPref()
                val anySubtypes = allSubtypes.filter {
                    locale(it).toLanguageTag() == localeString
                            && mainLayoutNameOrQwerty(it) == layoutName
                }
                if (anySubtypes.isNotEmpty())
                    return anySubtypes.first().toSettingsSubtype().toPref()
                // This step lets a stored tag that no subtype has exactly still keep its layout,
                // as long as some subtype has the same language part and that layout.
                val similarSubtypes = allSubtypes.filter {
                    locale(it).language == LocaleUtils.constructLocale(localeString).language
                            && mainLayoutNameOrQwerty(it) == layoutName
                }
                if (similarSubtypes.isNotEmpty())
                    return similarSubtypes.first().toSettingsSubtype().toPref()
                // The last step drops the layout condition. Like the single-part case, it throws
                // if no subtype shares the language.
                return allSubtypes.first { locale(it).language == LocaleUtils.constructLocale(localeString).language }.toSettingsSubtype()
                    .toPref()
            }
            else -> {
                // Each item's key is the subtype's preference string, so Compose needs these
                // strings to be distinct across allSubtypes.
                val listScope = p1 as LazyListScope
                // one lazy list item per entry of the first list
                listScope.items(
                    count = allSubtypes.size,
                    key = { allSubtypes[it].toSettingsSubtype().toPref() },
                    contentType = { 3 },
                    itemContent = {
                        Text(allSubtypes[it].locale().displayName + if (allSubtypes[it] in enabledSubtypes) " \u2713" else "")
                    }
                )
                return Unit
            }
        }
    }
}
