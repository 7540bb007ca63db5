/*
 * Reads and rewrites the KeyboardLayoutSet entry inside a subtype's comma-separated extra values,
 * and converts subtypes to and from the stored "tag§extras" string. layouts() turns that entry
 * into a type-to-name map. withLayout and withoutLayout change the map, and withLayouts writes it
 * back as the first entry, keeping the other values in their order.
 */
package helium314.keyboard.latin.settings

import android.view.inputmethod.InputMethodSubtype
import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.locale
import java.util.Locale

/**
 * A keyboard subtype as the settings keep it: the locale and the extra values of the input method
 * subtype ("KeyboardLayoutSet=MAIN:qwerty,AsciiCapable"). Stored as "languageTag§extraValues".
 */
data class SettingsSubtype(val locale: Locale, val extraValues: String) {

    fun toPref() = locale.toLanguageTag() + SEPARATOR + extraValues

    /** The layouts named in KeyboardLayoutSet, by type, for example MAIN to "qwerty". */
    fun layouts(): Map<LayoutType, String> = extraValues.split(',')
        .firstOrNull { it.startsWith(LAYOUT_SET) }?.substringAfter('=')
        ?.split('|')?.mapNotNull { part ->
            val type = runCatching { LayoutType.valueOf(part.substringBefore(':')) }.getOrNull()
            // A part whose text before the colon is not a LayoutType name is skipped, so it is
            // lost on the next rewrite.
            type?.let { it to part.substringAfter(':') }
        }?.toMap().orEmpty()

    fun mainLayoutName(): String? = layouts()[LayoutType.MAIN]

    fun withLayout(type: LayoutType, name: String) = withLayouts(layouts() + (type to name))

    fun withoutLayout(type: LayoutType) = withLayouts(layouts() - type)

    private fun withLayouts(layouts: Map<LayoutType, String>): SettingsSubtype {
        val others = extraValues.split(',').filter { it.isNotEmpty() && !it.startsWith(LAYOUT_SET) }
        val set = if (layouts.isEmpty()) emptyList()
            else listOf(LAYOUT_SET + "=" + layouts.entries.joinToString("|") { "${it.key}:${it.value}" })
        // Example: "AsciiCapable,KeyboardLayoutSet=MAIN:qwerty" with withLayout(MAIN, "x") becomes
        // "KeyboardLayoutSet=MAIN:x,AsciiCapable".
        return copy(extraValues = (set + others).joinToString(","))
    }

    override fun toString() = toPref()

    companion object {
        const val SEPARATOR = "§"
        private const val LAYOUT_SET = "KeyboardLayoutSet"

        // Without the separator, the whole string is read as the locale and the extra values are
        // empty.
        fun String.toSettingsSubtype() =
            SettingsSubtype(LocaleUtils.constructLocale(substringBefore(SEPARATOR)), substringAfter(SEPARATOR, ""))

        fun InputMethodSubtype.toSettingsSubtype() = SettingsSubtype(locale(), extraValue.orEmpty())
    }
}
