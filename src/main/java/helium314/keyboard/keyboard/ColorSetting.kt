package helium314.keyboard.keyboard

/** One colour of a theme as the colours screen lists it; [name] is its ColorType name. */
data class ColorSetting(val name: String, val color: Int? = null)
