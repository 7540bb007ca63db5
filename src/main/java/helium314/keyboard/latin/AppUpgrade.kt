package helium314.keyboard.latin

import android.content.Context
import android.view.inputmethod.InputMethodSubtype
import kotlinx.serialization.json.Json
import java.io.File
import java.util.Locale
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.ToolbarKey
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
        // Toolbar keys are stored as "NAME:enabled"; unknown names go, missing keys are added.
        for ((key, added) in listOf("toolbar_keys" to 13, "pinned_toolbar_keys" to 11, "clipboard_toolbar_keys" to 14)) {
            val value = prefs.getString(key, null) ?: continue
            val kept = value.split(';').filter { it.isNotBlank() && AppUpgradeLambda1(12)(it) == false }
            val names = kept.map { it.substringBefore(':') }
            val missing = ToolbarKey.entries.filter { it.name !in names }.map { AppUpgradeLambda1(added)(it) as String }
            editor.putString(key, (kept + missing).joinToString(";"))
        }
        editor.putInt("version_code", 44).apply()
        moveOldDictionaries(context)
        SubtypeSettings.loadEnabledSubtypes(context)
    }

    /** Dictionaries were files named like "main_en_US.dict" in dicts/; each moves into its locale's folder. */
    private fun moveOldDictionaries(context: Context) {
        val dicts = File(context.filesDir, "dicts")
        for (file in dicts.listFiles().orEmpty()) {
            if (!file.isFile) continue
            val locale = runCatching { AppUpgradeLambda1(9)(file.name) as Locale }.getOrNull() ?: continue
            val folder = File(dicts, AppUpgradeLambda1(6)(locale) as String)
            folder.mkdirs()
            file.renameTo(File(folder, file.name.substringBefore('_') + ".dict"))
        }
    }

    /** Pinned clips were kept in pinned_clips.json; they move to the clipboard folder, their ids to "pinned_clips". */
    fun transferOldPinnedClips(context: Context) {
        val old = File(context.filesDir, "pinned_clips.json")
        if (!old.exists()) return
        val clips = runCatching { Json.decodeFromString<List<ClipboardHistoryEntry>>(old.readText()) }.getOrDefault(emptyList())
        val folder = File(context.filesDir, "clipboard").apply { mkdirs() }
        File(folder, "pinned.json").writeText(Json.encodeToString(clips.map { it.copy(isPinned = true) }))
        context.prefs().edit()
            .putString("pinned_clips", clips.joinToString("") { AppUpgradeLambda1(7)(AppUpgradeLambda1(8)(it)) as String }.trimEnd())
            .apply()
        old.delete()
    }
}
