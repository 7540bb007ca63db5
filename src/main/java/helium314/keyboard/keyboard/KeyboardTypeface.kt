package helium314.keyboard.keyboard

import android.content.SharedPreferences
import android.graphics.Typeface
import helium314.keyboard.latin.common.ColorType
import java.util.EnumMap

/** Typefaces of the keys (cached per locale) and the user's saved colour themes. */
object KeyboardTypeface {
    /** Key typefaces, by locale tag. */
    val cache = HashMap<String, Typeface>()

    /** Typefaces picked for the old system locale are dropped. */
    @JvmStatic
    fun onSystemLocaleChanged() = cache.clear()

    /** Saves all [colors] of a user theme under [name], as "TYPE=color;TYPE=color". */
    @JvmStatic
    fun writeUserAllColors(prefs: SharedPreferences, name: String, colors: EnumMap<ColorType, Int>) {
        val value = colors.entries.joinToString(";") { "${it.key.name}=${it.value}" }
        prefs.edit().putString(userColorsKey(name), value).apply()
    }

    private fun userColorsKey(name: String) = "user_all_colors_$name"
}
