/*
 * Changes stored subtypes and the platform user dictionary. setCurrentSubtype hands the change to
 * changeAdditionalSubtype, then puts the new subtype in the state. removeAdditionalSubtype edits
 * two ';'-joined preference lists, commits them and only then reloads SubtypeSettings from them.
 */
package helium314.keyboard.settings.screens

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.provider.UserDictionary
import androidx.compose.runtime.MutableState
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.changeAdditionalSubtype
import java.util.Locale

/** Shows [new] in place of [old] and stores the change. */
fun setCurrentSubtype(old: SettingsSubtype, context: Context, state: MutableState<SettingsSubtype>, new: SettingsSubtype) {
    changeAdditionalSubtype(old, new, context)
    state.value = new
}

/** Removes [subtype] from the user's and the enabled subtypes. */
fun removeAdditionalSubtype(prefs: SharedPreferences, subtype: SettingsSubtype, context: Context) {
    val editor = prefs.edit()
    for (key in listOf("additional_subtypes", "enabled_subtypes")) {
        // An unset key reads as "", which gives no entries once blanks are filtered. List minus
        // removes only the first equal entry, so "a;b;a" minus "a" is written back as "b;a".
        val list = prefs.getString(key, "").orEmpty().split(';').filter { it.isNotBlank() }
        editor.putString(key, (list - subtype.toPref()).joinToString(";"))
    }
    // commit writes synchronously, before the two loads rebuild SubtypeSettings from these prefs.
    editor.commit()
    SubtypeSettings.loadAdditionalSubtypes(prefs)
    SubtypeSettings.loadEnabledSubtypes(context)
}

/** Deletes [word] of [locale] from the user dictionary. */
fun deleteWord(word: Word, locale: Locale, resolver: ContentResolver) {
    // Deletes every row with this word whose locale column equals Locale.toString(), such as
    // "en_US".
    resolver.delete(
        UserDictionary.Words.CONTENT_URI,
        "${UserDictionary.Words.WORD}=? AND ${UserDictionary.Words.LOCALE}=?",
        arrayOf(word.word, locale.toString()),
    )
}
