/*
 * Reads and writes the custom tap and long-press codes of toolbar keys as one string pref; the
 * writer produces exactly the format the reader parses.
 */
package helium314.keyboard.latin.utils

import android.content.SharedPreferences

private const val PREF_CUSTOM_KEY_CODES = "toolbar_custom_key_codes"

/** The user's codes for toolbar keys (tap, long press), stored as "KEY,code,code;..." ("" for none). */
fun readCustomKeyCodes(prefs: SharedPreferences): MutableMap<ToolbarKey, Pair<Int?, Int?>> {
    val map = LinkedHashMap<ToolbarKey, Pair<Int?, Int?>>()
    prefs.getString(PREF_CUSTOM_KEY_CODES, "").orEmpty().split(';').forEach { entry ->
        val parts = entry.split(',')
        // An unknown or empty name makes valueOf throw, and the entry is skipped. An unset pref
        // gives one empty entry and so an empty map.
        val key = runCatching { ToolbarKey.valueOf(parts[0]) }.getOrNull() ?: return@forEach
        // Example: "COPY,,7" gives COPY to (null, 7). A missing or non-numeric part reads as null,
        // and a key listed twice keeps the later pair.
        map[key] = parts.getOrNull(1)?.toIntOrNull() to parts.getOrNull(2)?.toIntOrNull()
    }
    return map
}

fun writeCustomKeyCodes(prefs: SharedPreferences, codes: Map<ToolbarKey, Pair<Int?, Int?>>) {
    // Null codes are written as empty text, so (null, null) becomes "KEY,," and reads back as
    // (null, null).
    val value = codes.entries.joinToString(";") { "${it.key.name},${it.value.first ?: ""},${it.value.second ?: ""}" }
    prefs.edit().putString(PREF_CUSTOM_KEY_CODES, value).apply()
}
