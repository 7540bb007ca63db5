package helium314.keyboard.keyboard.internal

import android.text.TextUtils
import android.view.View
import helium314.keyboard.latin.utils.LayoutType
import java.util.Currency
import java.util.Locale

/** What the keys of a keyboard are computed against: language, layout, shift, kind of field, width and kana. */
class KeyboardParams {
    @JvmField
    var locale: Locale = Locale.US
    @JvmField
    var layoutType = LayoutType.MAIN
    @JvmField
    var shiftState = ShiftState.UNSHIFTED
    @JvmField
    var variation = Variation.NORMAL
    @JvmField
    var fullWidth = false
    @JvmField
    var katakana = false

    val isShifted get() = shiftState != ShiftState.UNSHIFTED
    val isRtl get() = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    /**
     * The label a key shows: placeholders resolved, and on a shifted main layout letters in
     * upper case of the locale, unless that would change the number of characters (ß).
     */
    fun keyLabelToActualLabel(label: String): String {
        val resolved = resolvePlaceholders(label)
        if (!isShifted || layoutType != LayoutType.MAIN) return resolved
        val upper = resolved.uppercase(locale)
        return if (upper.codePointCount(0, upper.length) == resolved.codePointCount(0, resolved.length)) upper else resolved
    }

    /** "$$$" is the currency symbol of the locale's country ("$" when it has none). */
    fun resolvePlaceholders(label: String): String {
        if (label != CURRENCY) return label
        return try {
            Currency.getInstance(locale).getSymbol(locale)
        } catch (e: IllegalArgumentException) {
            "$"
        }
    }

    enum class ShiftState { UNSHIFTED, SHIFTED, AUTO_SHIFTED, CAPS_LOCK }

    /** The kind of field typed into, as far as keys differ for it. */
    enum class Variation { NORMAL, EMAIL, URI, PASSWORD }

    companion object {
        const val CURRENCY = "$$$"
    }
}
