/*
 * Builds the Setting objects (key, title, composable) that SettingsContainer indexes, plus the
 * preference composables they render. ListPreference reads through rememberPref, which re-runs its
 * read whenever SettingsActivity's prefChanged counter changes. TextPreference and
 * ToolbarKeysPreference keep their own local copy instead, and CustomKeyCodesPreference re-reads
 * prefs on each recomposition. Each composable opens a dialog from its row and writes the pref
 * with apply.
 */
package helium314.keyboard.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.zhedor.keyboard.R
import helium314.keyboard.latin.utils.ToolbarKey
import helium314.keyboard.latin.utils.ToolbarMode
import helium314.keyboard.latin.utils.getActivity
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.latin.utils.readCustomKeyCodes
import helium314.keyboard.settings.dialogs.ReorderDialog
import helium314.keyboard.settings.preferences.KeyAndState
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.preferences.SwitchPreference
import helium314.keyboard.settings.screens.DiagScreenLambda6

/** Every setting the screens list by key: the toolbar and the text correction ones. */
fun createSettings(context: Context): List<Setting> {
    // The content lambda receives the Setting itself, so title and description come from it, while
    // key and default are captured here.
    fun switch(key: String, title: Int, default: Boolean) = Setting(key, context.getString(title)) {
        SwitchPreference(it.title, key = key, default = default, description = it.description)
    }
    // Each choice pairs the stored value with the text shown; default is used while the pref is
    // unset.
    fun list(key: String, title: Int, choices: List<Pair<String, String>>, default: String) =
        Setting(key, context.getString(title)) { ListPreference(it, choices, default) }
    // These keys are the pref keys that pages look up through SettingsContainer; a key missing
    // here shows nothing on a page.
    return listOf(
        list("toolbar_mode", R.string.pref_toolbar_mode, ToolbarMode.entries.map { it.name to it.name }, ToolbarMode.EXPANDABLE.name),
        switch("toolbar_hiding_global", R.string.pref_toolbar_hiding_global, true),
        switch("toolbar_swipe_down_to_hide", R.string.pref_toolbar_swipe_down_to_hide, true),
        Setting("toolbar_keys", context.getString(R.string.pref_toolbar_keys)) { ToolbarKeysPreference(it) },
        Setting("pinned_toolbar_keys", context.getString(R.string.pref_pinned_toolbar_keys)) { ToolbarKeysPreference(it) },
        Setting("clipboard_toolbar_keys", context.getString(R.string.pref_clipboard_toolbar_keys)) { ToolbarKeysPreference(it) },
        Setting("toolbar_custom_key_codes", context.getString(R.string.pref_toolbar_custom_key_codes)) { CustomKeyCodesPreference(it) },
        switch("quick_pin_toolbar_keys", R.string.pref_quick_pin_toolbar_keys, false),
        switch("auto_show_toolbar", R.string.pref_auto_show_toolbar, false),
        switch("auto_hide_toolbar", R.string.pref_auto_hide_toolbar, false),
        switch("only_toolbar_with_hw_keyboard", R.string.pref_only_toolbar_with_hw_keyboard, false),
        switch("var_toolbar_direction", R.string.pref_var_toolbar_direction, true),
        Setting("edit_personal_dictionary", context.getString(R.string.pref_edit_personal_dictionary)) {
            // Read inside the composable content because a composition local can only be read
            // during composition. Outside SettingsNavHost's provider it is a no-op.
            val navigate = LocalSettingsNavigation.current
            Preference(it.title, { navigate(SettingsDestination.PersonalDictionary) })
        },
        switch("block_potentially_offensive", R.string.pref_block_potentially_offensive, true),
        switch("auto_correction", R.string.pref_auto_correction, true),
        switch("more_auto_correction", R.string.pref_more_auto_correction, true),
        switch("autocorrect_shortcuts", R.string.pref_autocorrect_shortcuts, true),
        switch("autocorrect_capitalized_suggestion", R.string.pref_autocorrect_capitalized_suggestion, true),
        list("auto_correct_confidence", R.string.pref_auto_correct_confidence, listOf("0" to context.getString(R.string.confidence_modest), "1" to context.getString(R.string.confidence_aggressive), "2" to context.getString(R.string.confidence_very_aggressive)), "0"),
        switch("backspace_reverts_autocorrect", R.string.pref_backspace_reverts_autocorrect, true),
        switch("auto_cap", R.string.pref_auto_cap, true),
        switch("use_double_space_period", R.string.pref_use_double_space_period, true),
        switch("autospace_after_punctuation", R.string.pref_autospace_after_punctuation, false),
        switch("autospace_after_suggestion", R.string.pref_autospace_after_suggestion, true),
        switch("autospace_before_gesture_typing", R.string.pref_autospace_before_gesture_typing, true),
        switch("autospace_after_gesture_typing", R.string.pref_autospace_after_gesture_typing, true),
        switch("shift_removes_autospace", R.string.pref_shift_removes_autospace, false),
        switch("show_suggestions", R.string.pref_show_suggestions, true),
        switch("always_show_suggestions", R.string.pref_always_show_suggestions, true),
        switch("always_show_suggestions_except_web_text", R.string.pref_always_show_suggestions_except_web_text, true),
        switch("center_suggestion_text_to_enter", R.string.pref_center_suggestion_text_to_enter, false),
        switch("suggest_emojis", R.string.pref_suggest_emojis, true),
        switch("inline_emoji_search", R.string.pref_inline_emoji_search, true),
        switch("use_personalized_dicts", R.string.pref_use_personalized_dicts, true),
        switch("next_word_prediction", R.string.pref_next_word_prediction, true),
        switch("suggest_punctuation", R.string.pref_suggest_punctuation, false),
        Setting("punctuation_suggestions", context.getString(R.string.pref_punctuation_suggestions)) { TextPreference(it, "!?,.") },
        switch("suggest_clipboard_content", R.string.pref_suggest_clipboard_content, true),
        switch("suggest_last_screenshot", R.string.pref_suggest_last_screenshot, false),
        switch("use_contacts", R.string.pref_use_contacts, false),
        switch("use_apps", R.string.pref_use_apps, false),
        switch("add_to_personal_dictionary", R.string.pref_add_to_personal_dictionary, false),
    )
}

/** Re-reads a preference when any setting changes. */
@Composable
private fun <T> rememberPref(read: () -> T): T {
    // Null when the host is not a SettingsActivity; then the read runs only once while the
    // composable stays in place.
    val changes = (LocalContext.current.getActivity() as? SettingsActivity)?.prefChanged?.collectAsState()
    // Keyed on the counter value, so every prefChanged bump re-runs read. For example, the count
    // going from 3 to 4 makes the stored value be fetched again.
    return remember(changes?.value) { read() }
}

/** One of [choices] (stored value to shown text), picked in a dialog. */
@Composable
fun ListPreference(setting: Setting, choices: List<Pair<String, String>>, default: String) {
    val context = LocalContext.current
    val prefs = context.prefs()
    val value = rememberPref { prefs.getString(setting.key, default) }
    // Uses remember, not rememberSaveable, so an open dialog closes on a configuration change.
    val showDialog = remember { mutableStateOf(false) }
    // The description is the shown text of the stored value; for auto_correct_confidence, "1"
    // shows the aggressive text. A stored value not among the choices gives no description.
    Preference(setting.title, { showDialog.value = true }, description = choices.firstOrNull { it.first == value }?.second)
    // The only button cancels; picking a row is what stores a value.
    if (showDialog.value) AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = { TextButton({ showDialog.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(setting.title) },
        text = {
            Column {
                for ((choice, text) in choices) {
                    // closes the dialog, stores the choice and tells the screens
                    val pick = DiagScreenLambda6({ v: String -> prefs.edit().putString(setting.key, v).apply() }, choice,
                        context, showDialog, 3)
                    // The whole row takes the click, since the radio button has no handler of its
                    // own.
                    Row(Modifier.fillMaxWidth().clickable(onClick = pick), verticalAlignment = Alignment.CenterVertically) {
                        // The selected state comes from value as read through rememberPref.
                        RadioButton(choice == value, null)
                        Text(text)
                    }
                }
            }
        },
    )
}

/** A text typed in a dialog. */
@Composable
fun TextPreference(setting: Setting, default: String) {
    val prefs = LocalContext.current.prefs()
    // Read once into local state, so later changes to this pref from elsewhere are not seen while
    // the composable stays in place.
    var value by remember { mutableStateOf(prefs.getString(setting.key, default)!!) }
    // Null means the dialog is closed; otherwise it holds the draft, which dismissing throws away.
    var editing by remember { mutableStateOf<String?>(null) }
    Preference(setting.title, { editing = value }, description = value)
    editing?.let { text ->
        AlertDialog(
            onDismissRequest = { editing = null },
            confirmButton = { TextButton({
                // The local value is set first, so the description updates without re-reading
                // prefs.
                value = text
                prefs.edit().putString(setting.key, text).apply()
                editing = null
            }) { Text(stringResource(android.R.string.ok)) } },
            title = { Text(setting.title) },
            text = { TextField(text, { editing = it }, singleLine = true) },
        )
    }
}

/** Toolbar keys, in their order, each on or off; stored as "KEY:true;KEY:false". */
@Composable
fun ToolbarKeysPreference(setting: Setting) {
    val prefs = LocalContext.current.prefs()
    // Every key on, in enum order, e.g. "VOICE:true;CLIPBOARD:true;...".
    val default = ToolbarKey.entries.joinToString(";") { "${it.name}:true" }
    var value by remember { mutableStateOf(prefs.getString(setting.key, default)!!) }
    var showDialog by remember { mutableStateOf(false) }
    // Pieces without a colon are dropped. toBoolean is true only for "true" in any letter case, so
    // anything else means off. Names are not checked against ToolbarKey.
    val items = value.split(";").filter { it.contains(':') }
        .map { KeyAndState(it.substringBefore(':'), it.substringAfter(':').toBoolean()) }
    // Only keys switched on are listed.
    Preference(setting.title, { showDialog = true }, description = items.filter { it.state }.joinToString(", ") { it.name })
    if (showDialog) ReorderDialog(
        onDismissRequest = { showDialog = false },
        onConfirmed = { reordered: List<KeyAndState> ->
            value = reordered.joinToString(";") { "${it.name}:${it.state}" }
            prefs.edit().putString(setting.key, value).apply()
        },
        items = items,
        getKey = { it.name },
        displayItem = { item ->
            var checked by remember { mutableStateOf(item.state) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.name, Modifier.weight(1f))
                // The item's own state is changed, so the list handed to onConfirmed carries the
                // toggle; checked only redraws the switch.
                Switch(checked, { item.state = it; checked = it })
            }
        },
        title = { Text(setting.title) },
    )
}

/** The codes a toolbar key sends on tap and on long press, picked per key. */
@Composable
fun CustomKeyCodesPreference(setting: Setting) {
    val prefs = LocalContext.current.prefs()
    // Null while no per-key dialog is open.
    var key by remember { mutableStateOf<ToolbarKey?>(null) }
    var showList by remember { mutableStateOf(false) }
    Preference(setting.title, { showList = true },
        description = readCustomKeyCodes(prefs).entries.joinToString(", ") { "${it.key.name} ${it.value.first ?: ""}/${it.value.second ?: ""}" })
    // This dialog has no confirm button; it closes by dismissing it or by picking a key.
    if (showList) AlertDialog(
        onDismissRequest = { showList = false },
        confirmButton = { },
        title = { Text(setting.title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for (k in ToolbarKey.entries)
                    // Picking a key closes the list and opens that key's dialog in one step.
                    Text(k.name, Modifier.fillMaxWidth().clickable { showList = false; key = k })
            }
        },
    )
    key?.let { k ->
        val codes = readCustomKeyCodes(prefs)[k]
        // Keyed on the key, so switching to another key starts from that key's stored codes.
        val code = remember(k) { mutableStateOf(TextFieldValue(codes?.first?.toString() ?: "")) }
        val longPressCode = remember(k) { mutableStateOf(TextFieldValue(codes?.second?.toString() ?: "")) }
        // Rebuilt on each recomposition around the two field states; only the OK button invokes
        // it.
        val save = DiagScreenLambda6(prefs, k, code, longPressCode, 4)
        // Dismissing clears key without calling save, so edits are dropped.
        AlertDialog(
            onDismissRequest = { key = null },
            confirmButton = { TextButton({ save(); key = null }) { Text(stringResource(android.R.string.ok)) } },
            title = { Text(k.name) },
            text = {
                Column {
                    TextField(code.value, { code.value = it }, label = { Text(stringResource(R.string.key_code)) })
                    TextField(longPressCode.value, { longPressCode.value = it }, label = { Text(stringResource(R.string.key_code_long_press)) })
                }
            },
        )
    }
}
