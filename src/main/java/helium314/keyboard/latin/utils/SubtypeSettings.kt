/*
 * Holds subtype lists in memory and rebuilds two of them from prefs. loadAdditionalSubtypes turns
 * each stored entry into a new InputMethodSubtype. loadEnabledSubtypes only picks existing objects
 * out of getAllAvailableSubtypes, so the declared map and the additional list must be filled
 * before it runs, or its entries are silently dropped. reloadSystemLocales matters only to the
 * fallback in getEnabledSubtypes.
 */
package helium314.keyboard.latin.utils

import android.content.Context
import android.content.SharedPreferences
import android.view.inputmethod.InputMethodSubtype
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import java.util.Locale

/**
 * The keyboard's subtypes: those the input method declares (by locale), those the user added
 * ("additional_subtypes") and those enabled ("enabled_subtypes"), both stored as ";"-separated
 * SettingsSubtype prefs.
 */
object SubtypeSettings {
    /**
     * Keyed by locale in insertion order; that order decides which declared subtype comes first in
     * getAllAvailableSubtypes and so in the fallback.
     */
    val resourceSubtypesByLocale = LinkedHashMap<Locale, MutableList<InputMethodSubtype>>()
    private val additionalSubtypes = ArrayList<InputMethodSubtype>()
    private val enabledSubtypes = ArrayList<InputMethodSubtype>()
    /**
     * Preferred-first order from the configuration's LocaleList. It stays empty until
     * reloadSystemLocales runs, and then the fallback goes straight to the first available
     * subtype.
     */
    private var systemLocales: List<Locale> = emptyList()

    fun reloadSystemLocales(context: Context) {
        val locales = context.resources.configuration.locales
        // LocaleList is not a Kotlin list, so it is copied index by index.
        systemLocales = (0 until locales.size()).map { locales[it] }
    }

    fun loadAdditionalSubtypes(prefs: SharedPreferences) {
        additionalSubtypes.clear()
        // An unset pref gives "", which split turns into one blank piece; the filter removes it,
        // so nothing is added.
        prefs.getString("additional_subtypes", "").orEmpty().split(';').filter { it.isNotBlank() }
            .mapTo(additionalSubtypes) { it.toSettingsSubtype().toAdditionalSubtype() }
    }

    fun loadEnabledSubtypes(context: Context) {
        enabledSubtypes.clear()
        val available = getAllAvailableSubtypes()
        context.prefs().getString("enabled_subtypes", "").orEmpty().split(';').filter { it.isNotBlank() }
            .forEach { pref ->
                val wanted = pref.toSettingsSubtype()
                // Entries are matched by comparing SettingsSubtype values. An entry with no
                // available counterpart is dropped, and the matching available object itself goes
                // into the list.
                available.firstOrNull { it.toSettingsSubtype() == wanted }?.let { enabledSubtypes.add(it) }
            }
    }

    /**
     * Declared subtypes come first, in map order, then the user's additions; a new list is built
     * on each call.
     */
    fun getAllAvailableSubtypes(): List<InputMethodSubtype> =
        resourceSubtypesByLocale.values.flatten() + additionalSubtypes

    fun getResourceSubtypesForLocale(locale: Locale): List<InputMethodSubtype> =
        resourceSubtypesByLocale[locale].orEmpty()

    /**
     * The enabled subtypes; with [fallback], when none is enabled, the declared subtype of the
     * first system locale that has one, else the first declared subtype.
     */
    fun getEnabledSubtypes(fallback: Boolean): List<InputMethodSubtype> {
        // A copy is returned, so callers cannot change the stored list.
        if (enabledSubtypes.isNotEmpty() || !fallback) return enabledSubtypes.toList()
        val all = getAllAvailableSubtypes()
        // Example: system locales de-AT then en-US, with de-DE and en-US declared. de-AT has no
        // exact match, but its language "de" matches de-DE, so de-DE is returned. The first
        // available subtype is used only if no system locale matches.
        val default = systemLocales.firstNotNullOfOrNull { locale ->
            all.firstOrNull { it.locale() == locale } ?: all.firstOrNull { it.locale().language == locale.language }
        } ?: all.firstOrNull()
        // Empty only when no subtype is available at all.
        return listOfNotNull(default)
    }

    /**
     * The language tag is set too, because locale() prefers it over the locale string on API 24
     * and later.
     */
    private fun SettingsSubtype.toAdditionalSubtype(): InputMethodSubtype =
        InputMethodSubtype.InputMethodSubtypeBuilder()
            .setSubtypeLocale(locale.toString())
            .setLanguageTag(locale.toLanguageTag())
            .setSubtypeMode("keyboard")
            .setSubtypeExtraValue(extraValues)
            .setIsAuxiliary(false)
            .build()
}
