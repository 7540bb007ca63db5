package helium314.keyboard.latin

import android.content.Context
import android.view.inputmethod.InputMethodSubtype
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.prefs

/** Converts the settings of older versions when the stored version code is not this one's (44). */
object AppUpgrade {
    fun onUpgrade(context: Context) {
        val prefs = context.prefs()
        val editor = prefs.edit()
        // Subtypes were stored as "locale:layout" strings; each becomes a SettingsSubtype pref.
        val all = ArrayList(SubtypeSettings.getAllAvailableSubtypes())
        val enabled = ArrayList<InputMethodSubtype>(SubtypeSettings.getEnabledSubtypes(false))
        val toPref = AppUpgradeLambda0(all, enabled, 0)
        for ((old, new) in listOf("enabled_input_styles" to "enabled_subtypes", "selected_input_style" to "selected_subtype")) {
            val value = prefs.getString(old, null) ?: continue
            val converted = value.split(';').filter { it.isNotBlank() }
                .mapNotNull { runCatching { toPref(it) as String }.getOrNull() }
            editor.putString(new, converted.joinToString(";")).remove(old)
        }
        editor.putInt("version_code", 44).apply()
        SubtypeSettings.loadEnabledSubtypes(context)
    }

    fun transferOldPinnedClips(context: Context) = Unit
}
