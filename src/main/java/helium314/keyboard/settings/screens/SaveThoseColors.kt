/*
 * Serializable record pairing an optional name and integer with a string-to-string color map.
 */
package helium314.keyboard.settings.screens

import kotlinx.serialization.Serializable

@Serializable
data class SaveThoseColors(
    val name: String? = null,
    val moreColors: Int,
    val colors: Map<String, String>
)
