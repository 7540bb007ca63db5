package helium314.keyboard.keyboard.internal.keyboard_parser

import helium314.keyboard.keyboard.internal.keyboard_parser.floris.AbstractKeyData
import helium314.keyboard.keyboard.internal.KeyboardParams
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.KeyData
import helium314.keyboard.latin.AppUpgradeLambda1
import helium314.keyboard.settings.screens.VoiceScreenLambda30
import kotlinx.serialization.json.Json

/** Layout files in JSON: a list of rows, each a list of key data with the type in the "$" field. */
object JsonKeyboardParser {
    /** The Json that layout files are read with. */
    val layoutJson = Json { AppUpgradeLambda1(1).invoke(this) }

    /** [json] is the layout Json, [layoutJson]. */
    fun parseRows(json: Json, layoutText: String): List<List<AbstractKeyData>> = json.decodeFromString(layoutText)

    /** The keys of a layout file for the keyboard state in [params]. */
    @Suppress("UNCHECKED_CAST")
    fun computeRows(layoutText: String, params: KeyboardParams): List<List<KeyData>> =
        VoiceScreenLambda30(1, parseRows(layoutJson, layoutText)).invoke(params) as List<List<KeyData>>
}
