/*
 * Builds the language list and the personal dictionary screens. The dictionary screen first shows
 * a searchable locale list and, once one is picked, swaps to a word list read from the platform
 * user dictionary, where a dialog adds, replaces or deletes entries through the content resolver.
 * A refresh counter queries the words again after each dialog closes.
 */
package helium314.keyboard.settings.screens

import android.content.ContentValues
import android.content.Context
import android.provider.UserDictionary
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.utils.getActivity
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.settings.SearchScreen
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.settings.preferences.Preference
import java.util.Locale

/** The name of [locale] in the personal dictionary; the root locale stands for all languages. */
fun getLocaleDisplayNameForUserDictSettings(context: Context, locale: Locale): String =
    if (locale == Locale.ROOT) context.getString(R.string.user_dict_all_languages)
    else locale.localizedDisplayName(context.resources)

/** Every language the keyboard has, searchable by name; each can be enabled or opened. */
@Composable
fun LanguagesScreen(onClickBack: () -> Unit) {
    val context = LocalContext.current
    // Read on every composition, while locales below is remembered once and keeps its first
    // contents.
    val subtypes = SubtypeSettings.getAllAvailableSubtypes()
    // One entry per locale, sorted by language tag, so e.g. de comes before en and fr.
    val locales = remember { ArrayList(subtypes.map { it.locale() }.distinct().sortedBy { it.toLanguageTag() }) }
    val filter = remember { LocaleSearchFilter(locales, context, 0) }
    val changes = (context.getActivity() as? SettingsActivity)?.prefChanged?.collectAsState()
    // Read again when the activity's prefChanged value changes, so enabled flags follow later
    // reports.
    val enabled = remember(changes?.value) { SubtypeSettings.getEnabledSubtypes(true) }
    // A locale with several subtypes gets one row per subtype.
    val row: @Composable (Locale) -> Unit = { locale ->
        for (subtype in subtypes.filter { it.locale() == locale })
            LanguageScreenLambda(subtype, subtype in enabled, 0, 0)()
    }
    // Search results keep only the Locale entries of whatever filter returns.
    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(stringResource(R.string.settings_screen_languages)) },
        filteredItems = { filter(it).filterIsInstance<Locale>() },
        itemContent = row,
    ) {
        // The trailing content lists every locale in a scrolling column.
        Column(Modifier.verticalScroll(rememberScrollState())) { locales.forEach { row(it) } }
    }
}

/**
 * Returns the user dictionary entries stored under locale.toString(), sorted by lowercase word, so
 * "apple", "Banana", "cherry" come out in that order; a null cursor gives an empty list.
 */
private fun readWords(context: Context, locale: Locale): List<Word> {
    val words = ArrayList<Word>()
    context.contentResolver.query(
        UserDictionary.Words.CONTENT_URI,
        arrayOf(UserDictionary.Words.WORD, UserDictionary.Words.SHORTCUT, UserDictionary.Words.FREQUENCY),
        "${UserDictionary.Words.LOCALE}=?", arrayOf(locale.toString()), null,
    )?.use { cursor ->
        while (cursor.moveToNext())
            // Column indices follow the projection order of word, shortcut and frequency; a null
            // frequency is kept as null instead of being read as a number.
            words.add(Word(cursor.getString(0), cursor.getString(1), if (cursor.isNull(2)) null else cursor.getInt(2)))
    }
    return words.sortedBy { it.word.lowercase() }
}

/** The personal dictionary: languages (searchable), then a language's words, to add, edit and delete. */
@Composable
fun PersonalDictionaryScreen(onClickBack: () -> Unit) {
    val context = LocalContext.current
    // Null shows the locale picker; a picked locale switches to its word list, and that list's
    // back action sets this to null again.
    var locale by remember { mutableStateOf<Locale?>(null) }
    val current = locale
    if (current == null) {
        val locales = remember {
            // Locale.ROOT heads the list and shows as the all-languages entry.
            ArrayList(listOf(Locale.ROOT) + SubtypeSettings.getAllAvailableSubtypes().map { it.locale() }.distinct())
        }
        val filter = remember { LocaleSearchFilter(locales, context, 1) }
        val row: @Composable (Locale) -> Unit = {
            Preference(getLocaleDisplayNameForUserDictSettings(context, it), { locale = it })
        }
        SearchScreen(
            onClickBack = onClickBack,
            title = { Text(stringResource(R.string.pref_edit_personal_dictionary)) },
            filteredItems = { filter(it).filterIsInstance<Locale>() },
            itemContent = row,
        ) {
            Column(Modifier.verticalScroll(rememberScrollState())) { locales.forEach { row(it) } }
        }
    } else {
        WordsScreen(current) { locale = null }
    }
}

/**
 * Word list for one locale; search matches words that start with the term, ignoring case.
 */
@Composable
private fun WordsScreen(locale: Locale, onClickBack: () -> Unit) {
    val context = LocalContext.current
    var refresh by remember { mutableIntStateOf(0) }
    // Queried again only when refresh changes, and WordDialog's close callback bumps it.
    val words = remember(refresh) { readWords(context, locale) }
    // the word being edited; an empty word is a new one
    val editing = remember { mutableStateOf<Word?>(null) }
    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(getLocaleDisplayNameForUserDictSettings(context, locale)) },
        filteredItems = { term -> words.filter { it.word.startsWith(term, ignoreCase = true) } },
        itemContent = { VoiceScreenLambda44(1, editing)(it) },
        icon = {
            IconButton(onClick = FixedStateSetter(21, editing as MutableState<Any?>)) {
                Icon(Icons.Filled.Add, stringResource(R.string.user_dict_add))
            }
        },
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Uses the same VoiceScreenLambda44(1, editing) as the search results, so both show
            // identical rows.
            words.forEach { VoiceScreenLambda44(1, editing)(it) }
        }
    }
    // Closing clears editing, which removes the dialog, and bumps refresh so saved or deleted
    // words show up.
    editing.value?.let { word -> WordDialog(word, locale, { editing.value = null; refresh++ }) }
}

/**
 * Edits one entry; for a new one word.word is empty, so there is no delete button and nothing is
 * deleted before the insert.
 */
@Composable
private fun WordDialog(word: Word, locale: Locale, close: () -> Unit) {
    val context = LocalContext.current
    var text by remember { mutableStateOf(word.word) }
    var shortcut by remember { mutableStateOf(word.shortcut.orEmpty()) }
    // A missing weight starts the field at 250.
    var weight by remember { mutableStateOf((word.weight ?: 250).toString()) }
    // Saving an existing entry calls deleteWord on the old one before inserting, so edits replace
    // it rather than add a second row; OK stays disabled while the word is blank.
    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            TextButton(enabled = text.isNotBlank(), onClick = {
                if (word.word.isNotEmpty()) deleteWord(word, locale, context.contentResolver)
                context.contentResolver.insert(UserDictionary.Words.CONTENT_URI, ContentValues().apply {
                    put(UserDictionary.Words.WORD, text.trim())
                    // A blank shortcut is stored as null.
                    put(UserDictionary.Words.SHORTCUT, shortcut.trim().ifEmpty { null })
                    // Non-numeric weight text falls back to 250, e.g. "12a" saves 250.
                    put(UserDictionary.Words.FREQUENCY, weight.toIntOrNull() ?: 250)
                    put(UserDictionary.Words.LOCALE, locale.toString())
                    put(UserDictionary.Words.APP_ID, 0)
                })
                close()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            if (word.word.isNotEmpty())
                TextButton(onClick = DiagScreenLambda6(word, locale, context, close, 9)) { Text(stringResource(R.string.delete)) }
        },
        title = { Text(stringResource(R.string.user_dict_settings_edit_dialog_title)) },
        text = {
            Column {
                TextField(text, { text = it }, label = { Text(stringResource(R.string.user_dict_word)) }, singleLine = true)
                TextField(shortcut, { shortcut = it }, label = { Text(stringResource(R.string.user_dict_shortcut)) }, singleLine = true)
                TextField(weight, { weight = it }, label = { Text(stringResource(R.string.user_dict_weight)) }, singleLine = true)
            }
        },
    )
}
