package helium314.keyboard.latin.utils

import android.content.Context
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype

/**
 * Replaces [from] by [to] among the user's subtypes ("additional_subtypes", added if missing) and,
 * if [from] was enabled, among the enabled ones as the keyboard sees them; then reloads them.
 */
fun changeAdditionalSubtype(from: SettingsSubtype, to: SettingsSubtype, context: Context) {
    val prefs = context.prefs()
    val editor = prefs.edit()
    for (key in listOf("additional_subtypes", "enabled_subtypes")) {
        val list = if (key == "enabled_subtypes") SubtypeSettings.getEnabledSubtypes(true).map { it.toSettingsSubtype().toPref() }
            else prefs.getString(key, "").orEmpty().split(';').filter { it.isNotBlank() }
        val changed = if (from.toPref() in list) list.map { if (it == from.toPref()) to.toPref() else it }
            else if (key == "additional_subtypes") list + to.toPref() else continue
        editor.putString(key, changed.distinct().joinToString(";"))
    }
    editor.commit()
    SubtypeSettings.loadAdditionalSubtypes(prefs)
    SubtypeSettings.loadEnabledSubtypes(context)
}
