package helium314.keyboard.latin.utils

import android.content.Context
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import java.io.File

/** The user's own layouts: files named "custom.<name>" in filesDir/layouts/<type>. */
object LayoutUtilsCustom {
    private const val CUSTOM_PREFIX = "custom."

    fun getLayoutsDir(type: LayoutType, context: Context) = File(File(context.filesDir, "layouts"), type.name.lowercase())

    /** Subtypes that name a custom layout whose file is gone lose that layout. */
    fun removeMissingLayouts(context: Context) {
        val prefs = context.prefs()
        val editor = prefs.edit()
        for (key in listOf("additional_subtypes", "enabled_subtypes")) {
            val subtypes = prefs.getString(key, "").orEmpty().split(';').filter { it.isNotBlank() }
            val kept = subtypes.map { pref ->
                var subtype = pref.toSettingsSubtype()
                for ((type, name) in subtype.layouts()) {
                    if (name.startsWith(CUSTOM_PREFIX) && !File(getLayoutsDir(type, context), name).exists())
                        subtype = subtype.withoutLayout(type)
                }
                subtype.toPref()
            }
            if (kept != subtypes) editor.putString(key, kept.joinToString(";"))
        }
        editor.apply()
    }

    /** Deletes the user's layout file [name] of [type]; subtypes naming it lose it. */
    fun deleteLayout(context: Context, type: LayoutType, name: String) {
        File(getLayoutsDir(type, context), name).delete()
        removeMissingLayouts(context)
    }
}
