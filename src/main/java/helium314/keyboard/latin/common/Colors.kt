package helium314.keyboard.latin.common

import android.graphics.Color

/** The parts of the keyboard that have a colour of their own. */
enum class ColorType {
    MAIN_BACKGROUND, STRIP_BACKGROUND, KEY_BACKGROUND, KEY_TEXT, SUGGESTED_WORD,
    ACTION_KEY_BACKGROUND, ACTION_KEY_ICON,
}

/** The keyboard's colours: a light theme, with the user's own colours over it. */
class Colors(private val custom: Map<ColorType, Int> = emptyMap()) {
    fun get(type: ColorType): Int = custom[type] ?: when (type) {
        ColorType.MAIN_BACKGROUND -> Color.rgb(0xEC, 0xEF, 0xF1)
        ColorType.STRIP_BACKGROUND -> Color.rgb(0xE0, 0xE4, 0xE7)
        ColorType.KEY_BACKGROUND -> Color.WHITE
        ColorType.KEY_TEXT -> Color.rgb(0x21, 0x21, 0x21)
        ColorType.SUGGESTED_WORD -> Color.rgb(0x37, 0x47, 0x4F)
        ColorType.ACTION_KEY_BACKGROUND -> Color.rgb(0x1E, 0x88, 0xE5)
        ColorType.ACTION_KEY_ICON -> Color.WHITE
    }
}
