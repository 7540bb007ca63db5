package helium314.keyboard.latin.utils

import android.content.Context
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import java.io.File
import java.util.Locale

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

    /** The user's layout files of [type]; those named for another language than [locale]'s are left out. */
    fun getLayoutFiles(type: LayoutType, context: Context, locale: Locale): List<File> =
        getLayoutsDir(type, context).listFiles()?.filter { file ->
            val forLanguage = file.name.removePrefix(CUSTOM_PREFIX).substringBefore('.').substringAfter('_', "")
            forLanguage.isEmpty() || forLanguage == locale.language
        }?.sortedBy { it.name }.orEmpty()

    /** The app's own main layouts (assets "layouts/main"), by name. */
    fun getLayoutFilesInDir(context: Context): Iterable<String> =
        context.assets.list("layouts/main")?.map { it.substringBefore('.') }?.sorted().orEmpty()

    /** Hands the user's layout [name] of [type] to [onFile] if its file is there. */
    fun requestLayoutFile(name: String, type: LayoutType, context: Context, onFile: (String, LayoutType) -> Unit) {
        if (File(getLayoutsDir(type, context), name).exists()) onFile(name, type)
    }
}
