package helium314.keyboard.keyboard.internal.keyboard_parser.floris

import helium314.keyboard.keyboard.internal.KeySpecParser
import helium314.keyboard.keyboard.internal.KeyboardParams
import helium314.keyboard.keyboard.internal.KeyboardParams.ShiftState
import helium314.keyboard.keyboard.internal.KeyboardParams.Variation
import helium314.keyboard.latin.utils.LayoutType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A key, or a choice between keys, as a layout file holds it; the type tag is the "$" field. */
interface AbstractKeyData {
    /** The key for the keyboard [params] describe, or null for none. A popup key ([isPopup]) has no popup. */
    fun compute(params: KeyboardParams, isPopup: Boolean): KeyData?
}

/** A key itself: the [code] it types (text for [KeySpecParser.CODE_OUTPUT_TEXT]), its [label] and [popup]. */
interface KeyData : AbstractKeyData {
    val code: Int
    val label: String
    val popup: PopupSet?
}

// a code of 0 in a layout means: the code of the label
private fun textKey(code: Int, label: String, width: Float, popup: PopupSet?, isPopup: Boolean) =
    TextKeyData(if (code != 0) code else KeySpecParser.codeOf(label), label, width, if (isPopup) null else popup)

/** A key showing and typing [label] as written ([width]: share of the row, 0 for the usual). */
@Serializable
@SerialName("text_key")
data class TextKeyData(
    override val code: Int = 0,
    override val label: String = "",
    val width: Float = 0f,
    override val popup: PopupSet? = null,
) : KeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        textKey(code, params.resolvePlaceholders(label), width, popup, isPopup)
}

/** A letter key whose case follows the shift state. */
@Serializable
@SerialName("auto_text_key")
data class AutoTextKeyData(
    override val code: Int = 0,
    override val label: String = "",
    val width: Float = 0f,
    override val popup: PopupSet? = null,
) : KeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        textKey(code, params.keyLabelToActualLabel(label), width, popup, isPopup)
}

/** A key typing several code points at once, shown as [label] or else as its text. */
@Serializable
@SerialName("multi_text_key")
data class MultiTextKeyData(
    val codePoints: List<Int> = emptyList(),
    override val label: String = "",
    val width: Float = 0f,
    override val popup: PopupSet? = null,
) : KeyData {
    override val code get() = KeySpecParser.CODE_OUTPUT_TEXT

    val text get() = codePoints.joinToString("") { String(Character.toChars(it)) }

    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        TextKeyData(KeySpecParser.CODE_OUTPUT_TEXT, label.ifEmpty { text }, width, if (isPopup) null else popup)
}

/** [upper] on a shifted keyboard (in any way), else [lower]. */
@Serializable
@SerialName("case_selector")
data class CaseSelector(val lower: AbstractKeyData, val upper: AbstractKeyData) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        (if (params.isShifted) upper else lower).compute(params, isPopup)
}

/** The key for the shift state; automatic shift and caps lock fall back to [shifted], all to [default]. */
@Serializable
@SerialName("shift_state_selector")
data class ShiftStateSelector(
    val unshifted: AbstractKeyData? = null,
    val shifted: AbstractKeyData? = null,
    val shiftedAutomatic: AbstractKeyData? = null,
    val capsLock: AbstractKeyData? = null,
    val default: AbstractKeyData? = null,
) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) = when (params.shiftState) {
        ShiftState.UNSHIFTED -> unshifted
        ShiftState.SHIFTED -> shifted
        ShiftState.AUTO_SHIFTED -> shiftedAutomatic ?: shifted
        ShiftState.CAPS_LOCK -> capsLock ?: shifted
    }.let { it ?: default }?.compute(params, isPopup)
}

/** The key for the kind of field; [default] for the others. */
@Serializable
@SerialName("variation_selector")
data class VariationSelector(
    val default: AbstractKeyData? = null,
    val email: AbstractKeyData? = null,
    val uri: AbstractKeyData? = null,
    val password: AbstractKeyData? = null,
) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) = when (params.variation) {
        Variation.NORMAL -> null
        Variation.EMAIL -> email
        Variation.URI -> uri
        Variation.PASSWORD -> password
    }.let { it ?: default }?.compute(params, isPopup)
}

/** The key for the layout being built (letters, symbols, numbers…); [default] for the others. */
@Serializable
@SerialName("keyboard_state_selector")
data class KeyboardStateSelector(
    val main: AbstractKeyData? = null,
    val symbols: AbstractKeyData? = null,
    val symbolsShifted: AbstractKeyData? = null,
    val moreSymbols: AbstractKeyData? = null,
    val number: AbstractKeyData? = null,
    val phone: AbstractKeyData? = null,
    val default: AbstractKeyData? = null,
) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) = when (params.layoutType) {
        LayoutType.MAIN -> main
        LayoutType.SYMBOLS -> symbols
        LayoutType.SYMBOLS_SHIFTED -> symbolsShifted
        LayoutType.MORE_SYMBOLS -> moreSymbols
        LayoutType.NUMBER -> number
        LayoutType.PHONE -> phone
        else -> null
    }.let { it ?: default }?.compute(params, isPopup)
}

/** [rtl] for right-to-left languages, else [ltr]. */
@Serializable
@SerialName("layout_direction_selector")
data class LayoutDirectionSelector(val ltr: AbstractKeyData, val rtl: AbstractKeyData) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        (if (params.isRtl) rtl else ltr).compute(params, isPopup)
}

/** [full] or [half] width characters (CJK); none when the chosen one is missing. */
@Serializable
@SerialName("char_width_selector")
data class CharWidthSelector(val full: AbstractKeyData? = null, val half: AbstractKeyData? = null) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        (if (params.fullWidth) full else half)?.compute(params, isPopup)
}

/** [kata]kana or [hira]gana. */
@Serializable
@SerialName("kana_selector")
data class KanaSelector(val hira: AbstractKeyData, val kata: AbstractKeyData) : AbstractKeyData {
    override fun compute(params: KeyboardParams, isPopup: Boolean) =
        (if (params.katakana) kata else hira).compute(params, isPopup)
}
