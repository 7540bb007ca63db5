/*
 * Filters a list of locales for a search field, keeping each locale where some
 * whitespace-separated word of its display name starts with the term, ignoring case. classId
 * chooses the display name, either LocaleUtils' localized name or the name used in user-dictionary
 * settings.
 */
package helium314.keyboard.settings.screens

import android.content.Context
import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.latin.common.splitOnWhitespace
import java.util.Locale

/** Filtert Sprachen danach, ob ein Wort ihres Anzeigenamens mit dem Suchbegriff beginnt. */
class LocaleSearchFilter(
    val locales: ArrayList<*>,
    val context: Context,
    val classId: Int,
) : Function1<String, List<*>> {

    override fun invoke(term: String): List<*> {
        when (classId) {
            0 -> {
                var result: ArrayList<*> = locales
                // A blank term returns the same list instance that was passed in, unfiltered.
                if (!term.isBlank()) {
                    val matching = ArrayList<Locale>()
                    for (item in locales) {
                        val locale = item as Locale?
                        if (locale != null) {
                            // Only "(" is stripped, so in a name such as "English (United States)"
                            // the words become "English", "United" and "States)", and "uni"
                            // matches.
                            val words = splitOnWhitespace(LocaleUtils.localizedDisplayName(locale, context.resources, null).replace("(", ""))
                            for (word in words) {
                                if (word.startsWith(term, ignoreCase = true)) {
                                    matching.add(locale)
                                    // A locale is added at most once, even when several of its
                                    // words match.
                                    break
                                }
                            }
                        }
                    }
                    result = matching
                }
                return result
            }
            else -> {
                // This branch does not check for a blank term; an empty term matches every locale
                // whose name yields at least one word.
                val matching = ArrayList<Locale>()
                for (item in locales) {
                    val locale = item as Locale
                    val words = splitOnWhitespace(getLocaleDisplayNameForUserDictSettings(context, locale).replace("(", ""))
                    for (word in words) {
                        if (word.startsWith(term, ignoreCase = true)) {
                            matching.add(locale)
                            break
                        }
                    }
                }
                return matching
            }
        }
    }
}
