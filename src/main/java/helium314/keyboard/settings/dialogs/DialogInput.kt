package helium314.keyboard.settings.dialogs

import android.content.SharedPreferences
import androidx.compose.ui.text.input.TextFieldValue
import helium314.keyboard.keyboard.KeyboardTypeface
import helium314.keyboard.latin.common.ColorType
import helium314.keyboard.settings.screens.SaveThoseColors
import kotlinx.serialization.json.Json
import java.util.EnumMap

/**
 * The key code typed in [code]: a Unicode code point, or a negative code of a special key; null if
 * the text is none of these. The tap code and the long-press code ([longPress]) follow one rule.
 */
fun checkCode(code: TextFieldValue, longPress: Boolean): Int? {
    val value = code.text.trim().toIntOrNull() ?: return null
    return value.takeIf { it < 0 || Character.isValidCodePoint(it) }
}

/** Saves a colour theme copied as [SaveThoseColors] JSON; false if the text is not one. */
fun loadColorString(prefs: SharedPreferences, text: String): Boolean = try {
    val theme = Json.decodeFromString<SaveThoseColors>(text)
    val colors = EnumMap<ColorType, Int>(ColorType::class.java)
    theme.colors.forEach { (type, color) -> colors[ColorType.valueOf(type)] = color.toLong(16).toInt() }
    KeyboardTypeface.writeUserAllColors(prefs, theme.name ?: "imported", colors)
    true
} catch (e: Exception) {
    false
}
