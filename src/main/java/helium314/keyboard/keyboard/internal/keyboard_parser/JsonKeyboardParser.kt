package helium314.keyboard.keyboard.internal.keyboard_parser

import helium314.keyboard.keyboard.internal.keyboard_parser.floris.AbstractKeyData
import helium314.keyboard.latin.AppUpgradeLambda1
import kotlinx.serialization.json.Json

/** Layout files in JSON: a list of rows, each a list of key data with the type in the "$" field. */
object JsonKeyboardParser {
    /** The Json that layout files are read with. */
    val layoutJson = Json { AppUpgradeLambda1(1).invoke(this) }

    /** [json] is the layout Json, [layoutJson]. */
    fun parseRows(json: Json, layoutText: String): List<List<AbstractKeyData>> = json.decodeFromString(layoutText)
}
