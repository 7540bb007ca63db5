package helium314.keyboard.latin.common

import android.content.res.Resources
import java.util.Locale

object LocaleUtils {
    /** A locale from a string such as "en", "en_US", "en-US" or "sr_ZZ_#Latn". */
    @JvmStatic
    fun constructLocale(localeString: String): Locale {
        if (localeString.contains('-')) return Locale.forLanguageTag(localeString)
        val parts = localeString.split('_', limit = 3)
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
    }

    /** The locale's name for the user, in [displayLocale] or else the app's configured locale. */
    @JvmStatic
    @JvmName("displayNameOf")
    fun localizedDisplayName(locale: Locale, resources: Resources, displayLocale: Locale?): String =
        locale.localizedDisplayName(resources, displayLocale)

    fun Locale.localizedDisplayName(resources: Resources, displayLocale: Locale? = null): String {
        val inLocale = displayLocale ?: resources.configuration.locales[0]
        return getDisplayName(inLocale).replaceFirstChar { if (it.isLowerCase()) it.titlecase(inLocale) else it.toString() }
    }
}
