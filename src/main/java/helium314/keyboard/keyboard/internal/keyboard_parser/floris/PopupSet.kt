package helium314.keyboard.keyboard.internal.keyboard_parser.floris

import helium314.keyboard.keyboard.internal.KeyboardParams
import kotlinx.serialization.Serializable

/** The keys shown on long press: a [main] one first, then the [relevant] others. */
@Serializable
open class PopupSet(
    val main: AbstractKeyData? = null,
    val relevant: List<AbstractKeyData>? = null,
) {
    open fun getPopupKeyLabels(params: KeyboardParams): List<String>? =
        (listOfNotNull(main) + relevant.orEmpty()).mapNotNull { it.compute(params, true)?.label }

    open fun isEmpty(): Boolean = main == null && relevant.isNullOrEmpty()
}
