/*
 * Builds several Compose settings screens: a voice statistics view, toolbar and text-correction
 * screens that choose preference keys from current preference values, and an editor for a single
 * keyboard subtype. The statistics screen reads a snapshot of `VoiceStats`. A confirmed reset
 * bumps a counter so that a new snapshot is taken. The toolbar, correction and subtype screens
 * collect the `SettingsActivity` preference-change flow so they recompose when any preference is
 * written. The subtype editor keeps the edited subtype as a preference string in saveable state
 * and sends each change through `changeAdditionalSubtype`. A private dialog edits a "name:boolean"
 * list joined with "|".
 */
package helium314.keyboard.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zhedor.keyboard.R
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.JniUtils
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.LayoutUtilsCustom
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.latin.utils.ToolbarMode
import helium314.keyboard.latin.utils.changeAdditionalSubtype
import helium314.keyboard.latin.utils.getActivity
import helium314.keyboard.latin.utils.getDictionaryLocales
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.latin.utils.script
import helium314.keyboard.settings.SearchScreen
import helium314.keyboard.settings.SearchSettingsScreen
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.settings.WithSmallTitle
import helium314.keyboard.settings.dialogs.ConfirmationDialog
import helium314.keyboard.settings.dialogs.ReorderDialog
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.voice.VoiceStats
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats with the grouping separators of the default locale, so 12345 becomes "12,345" in an
 * English locale.
 */
private fun count(n: Int): String = NumberFormat.getIntegerInstance(Locale.getDefault()).format(n)

@Composable
private fun StatRow(label: String, value: String, description: String? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.padding(end = 12.dp)) {
            Text(label, style = MaterialTheme.typography.bodyLarge)
            if (description != null) Text(description, style = MaterialTheme.typography.bodySmall)
        }
        Text(value, style = MaterialTheme.typography.titleMedium)
    }
}

/** Voice-to-Text statistics: phrase, word and key counts, longest phrase, translations, languages,
 *  moods and swears, with an option to reset them. */
@Composable
fun StatsScreen(onClickBack: () -> Unit) {
    val context = LocalContext.current
    // Created once while this screen stays in composition, reading from the app's preferences.
    val stats = remember { VoiceStats(context.prefs()) }
    // Used only as the remember key on the next line: when the confirm handler increments it, the
    // cached StatsSnapshot is thrown away and a new one is built from `stats`. Without the key
    // change the screen would keep showing the pre-reset numbers.
    var tick by remember { mutableIntStateOf(0) }
    val snap = remember(tick) { StatsSnapshot(stats) }   // fresh snapshot after a reset
    var confirmReset by remember { mutableStateOf(false) }
    val title = stringResource(R.string.settings_screen_stats)

    // The search list is empty, so search has nothing to match here; the trailing lambda draws the
    // whole page.
    SearchSettingsScreen(onClickBack = onClickBack, title = title, settings = emptyList()) {
        // Only the bottom safe-drawing inset is applied to the content.
        Scaffold(contentWindowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)) { inner ->
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(inner),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val phrases = snap.phrases
                val since = snap.since
                val swears = snap.swears
                val translated = snap.translated
                val languages = snap.languages

                val moods = snap.moods

                val chars = snap.chars
                val longest = snap.longest
                // Voice data counts as present if either phrases or typed characters are above
                // zero; words and longest phrase are shown only inside this group.
                val hasVoice = phrases > 0 || chars > 0

                // The empty message appears only when voice data, translations and moods are all
                // zero. The reset entry sits in the else branch, so it is not offered on an empty
                // screen.
                if (!hasVoice && translated == 0 && moods == 0) {
                    Text(stringResource(R.string.stats_empty),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp), style = MaterialTheme.typography.bodyMedium)
                } else {
                    if (hasVoice) {
                        StatRow(stringResource(R.string.stats_phrases), count(snap.phrases))
                        StatRow(stringResource(R.string.stats_words), count(snap.words))
                        StatRow(stringResource(R.string.stats_keys), count(chars),
                            stringResource(R.string.stats_keys_desc))
                        // The longest-phrase row is skipped at zero, and its description string
                        // receives `longest` as a format argument.
                        if (longest > 0) StatRow(stringResource(R.string.stats_longest), count(longest),
                            stringResource(R.string.stats_longest_desc, longest))
                        HorizontalDivider()
                    }
                    StatRow(stringResource(R.string.stats_translated), count(translated))
                    if (languages.isNotEmpty()) {
                        // Turns each language tag into its name in the default locale and falls
                        // back to the raw tag when no name is known. The names are then sorted
                        // alphabetically and joined, so the tags "fr" and "de" become "French,
                        // German" in an English UI.
                        val langList = languages.map { tag ->
                            Locale.forLanguageTag(tag).getDisplayLanguage(Locale.getDefault())
                                .ifBlank { tag }
                        }.sorted().joinToString(", ")
                        StatRow(stringResource(R.string.stats_languages), langList)
                    }
                    HorizontalDivider()
                    StatRow(stringResource(R.string.stats_moods), count(snap.moods))
                    if (swears > 0) StatRow(stringResource(R.string.stats_swears), count(swears))
                    // `since` is treated as epoch milliseconds; zero hides the row. The pattern
                    // gives day, full month name and four-digit year in the default locale.
                    if (since > 0) StatRow(stringResource(R.string.stats_since),
                        SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(Date(since)))
                    HorizontalDivider()
                    Text(stringResource(R.string.stats_note),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp), style = MaterialTheme.typography.bodySmall)
                    // Tapping only raises the flag; the actual reset happens in the confirmation
                    // dialog below.
                    Preference(name = stringResource(R.string.stats_reset), onClick = { confirmReset = true })
                }
            }
        }
    }
    // On confirm, the order matters: `reset()` runs first, then `tick` changes, so the rebuilt
    // snapshot reads the cleared values before the dialog closes.
    if (confirmReset) ConfirmationDialog(
        onDismissRequest = { confirmReset = false },
        onConfirmed = {
            stats.reset()
            tick++
            confirmReset = false
        },
        title = { Text(stringResource(R.string.stats_reset)) },
        content = { Text(stringResource(R.string.stats_note)) },
    )
}

@Composable
fun ToolbarScreen(onClickBack: () -> Unit) {
    val ctx = LocalContext.current
    val prefs = ctx.prefs()
    // Reading changes.value is what subscribes this composable to preference changes. The comparison and
    // log exist only so that read is kept. If the activity is not a SettingsActivity, changes is null
    // and the screen does not recompose on preference changes.
    val changes = (LocalContext.current.getActivity() as? SettingsActivity)?.prefChanged?.collectAsState()
    if ((changes?.value ?: 0) < 0)
        Log.v("irrelevant", "stupid way to trigger recomposition on preference change")
    // `valueOf` needs the stored string to be an exact ToolbarMode name, otherwise it throws; a
    // missing key falls back to EXPANDABLE.
    val toolbarMode = ToolbarMode.valueOf(prefs.getString("toolbar_mode", "EXPANDABLE")!!)
    val showQuickPin = toolbarMode == ToolbarMode.EXPANDABLE
    // This is false only in HIDDEN mode with global hiding on (default true). In that case the
    // clipboard toolbar keys and custom key codes are left out.
    val hiddenGlobal = toolbarMode != ToolbarMode.HIDDEN || !prefs.getBoolean("toolbar_hiding_global", true)
    // Keys that do not apply to the current mode are null. For example, PINNED_TOOLBAR keeps
    // toolbar_mode, swipe-down-to-hide, pinned keys, clipboard keys, custom codes, the
    // hardware-keyboard option and direction, and drops hiding_global, toolbar_keys and the three
    // quick-pin/auto-show entries.
    val settings = listOf(
            "toolbar_mode",
            if (toolbarMode == ToolbarMode.HIDDEN) "toolbar_hiding_global" else null,
            if (toolbarMode != ToolbarMode.HIDDEN) "toolbar_swipe_down_to_hide" else null,
            if (toolbarMode == ToolbarMode.EXPANDABLE || toolbarMode == ToolbarMode.SUGGESTION_STRIP) "toolbar_keys" else null,
            if (toolbarMode == ToolbarMode.EXPANDABLE || toolbarMode == ToolbarMode.PINNED_TOOLBAR) "pinned_toolbar_keys" else null,
            if (hiddenGlobal) "clipboard_toolbar_keys" else null,
            if (hiddenGlobal) "toolbar_custom_key_codes" else null,
            if (showQuickPin) "quick_pin_toolbar_keys" else null,
            if (showQuickPin) "auto_show_toolbar" else null,
            if (showQuickPin) "auto_hide_toolbar" else null,
            if (toolbarMode != ToolbarMode.HIDDEN) "only_toolbar_with_hw_keyboard" else null,
            if (toolbarMode != ToolbarMode.HIDDEN) "var_toolbar_direction" else null
        )
    SearchSettingsScreen(
        onClickBack = onClickBack,
        title = stringResource(R.string.settings_screen_toolbar),
        settings = settings
    )
}

@Composable
fun TextCorrectionScreen(onClickBack: () -> Unit) {
    val ctx = LocalContext.current
    val prefs = ctx.prefs()
    // Same subscription as on the toolbar screen: reading `changes.value` makes this screen
    // recompose whenever a preference is written, so the list below follows toggles right away.
    val changes = (LocalContext.current.getActivity() as? SettingsActivity)?.prefChanged?.collectAsState()
    if ((changes?.value ?: 0) < 0)
        Log.v("irrelevant", "stupid way to trigger recomposition on preference change")
    // Suggestions can appear only in SUGGESTION_STRIP or EXPANDABLE modes; in other modes the
    // suggestion-related keys are dropped.
    val suggestionsInToolbar = ToolbarMode.valueOf(
        prefs.getString(
            "toolbar_mode",
            "EXPANDABLE"
        )!!
    ).let {
        it == ToolbarMode.SUGGESTION_STRIP || it == ToolbarMode.EXPANDABLE
    }
    val showSuggestions = suggestionsInToolbar && prefs.getBoolean("show_suggestions", true)
    // Gesture-related spacing options need both the native gesture library flag and the
    // gesture_input preference (default true).
    val showGesture = JniUtils.sHaveGestureLib && prefs.getBoolean("gesture_input", true)
    val showCorrections = prefs.getBoolean("auto_correction", true)
    // Mixes preference key strings with Int string resource ids placed between groups. Turning
    // auto_correction off removes the five dependent correction keys. The emoji entries stay
    // visible if either suggestions or corrections are shown.
    val settings = listOf(
        "edit_personal_dictionary",
        R.string.settings_category_correction,
        "block_potentially_offensive",
        "auto_correction",
        if (showCorrections) "more_auto_correction" else null,
        if (showCorrections) "autocorrect_shortcuts" else null,
        if (showCorrections) "autocorrect_capitalized_suggestion" else null,
        if (showCorrections) "auto_correct_confidence" else null,
        if (showCorrections) "backspace_reverts_autocorrect" else null,
        "auto_cap",
        // space
        R.string.settings_category_space,
        "use_double_space_period",
        "autospace_after_punctuation",
        "autospace_after_suggestion",
        if (showGesture) "autospace_before_gesture_typing" else null,
        if (showGesture) "autospace_after_gesture_typing" else null,
        "shift_removes_autospace",
        // suggestions
        R.string.settings_category_suggestions,
        if (suggestionsInToolbar) "show_suggestions" else null,
        if (showSuggestions) "always_show_suggestions" else null,
        if (showSuggestions && prefs.getBoolean("always_show_suggestions", true))
            "always_show_suggestions_except_web_text" else null,
        if (showSuggestions) "center_suggestion_text_to_enter" else null,
        if (showSuggestions || showCorrections) "suggest_emojis" else null,
        if (showSuggestions || showCorrections) "inline_emoji_search" else null,
        "use_personalized_dicts",
        "next_word_prediction",
        "suggest_punctuation",
        if (prefs.getBoolean("suggest_punctuation", false))
            "punctuation_suggestions" else null,
        "suggest_clipboard_content",
        "suggest_last_screenshot",
        "use_contacts",
        "use_apps",
        if (prefs.getBoolean("use_personalized_dicts", true))
            "add_to_personal_dictionary" else null
    )
    SearchSettingsScreen(
        onClickBack = onClickBack,
        title = stringResource(R.string.settings_screen_correction),
        settings = settings,
    )
}

@Composable
fun SubtypeScreen(subtype: SettingsSubtype, onClickBack: () -> Unit) {
    val ctx = LocalContext.current
    val prefs = ctx.prefs()
    val changes = (LocalContext.current.getActivity() as? SettingsActivity)?.prefChanged?.collectAsState()
    if ((changes?.value ?: 0) < 0)
        Log.v("irrelevant", "stupid way to trigger recomposition on preference change")
    // The subtype is held as its preference string in saveable state, so edits survive
    // configuration changes; it is parsed back into a SettingsSubtype on every composition.
    var currentSubtypePref by rememberSaveable { mutableStateOf(subtype.toPref()) }
    val currentSubtype = currentSubtypePref.toSettingsSubtype()
    val currentLocale = currentSubtype.locale
    // Passes the old and new subtype to `changeAdditionalSubtype`, then stores the new string. The
    // state change recomposes the screen with the new subtype.
    fun setCurrentSubtype(value: SettingsSubtype) {
        changeAdditionalSubtype(currentSubtype, value, ctx)
        currentSubtypePref = value.toPref()
    }
    // Offers only other dictionary locales that share the current locale's script, sorted by their
    // string form.
    val dictionaryLocales = ctx.getDictionaryLocales()
        .filter {
            it != currentLocale && it.script() == currentLocale.script()
        }.sortedBy {
            it.toString()
        }
    // Runs on first composition and whenever the subtype string changes. It calls
    // `setCurrentSubtype` with the current subtype as both old and new value. Writing an equal
    // string does not change the state, so this does not loop.
    LaunchedEffect(currentSubtypePref) {
        setCurrentSubtype(currentSubtype)
    }
    // These expansion flags use `remember`, not `rememberSaveable`, so they collapse again after a
    // configuration change.
    val showMore = remember { mutableStateOf(false) }
    val showMorePopupChars = remember { mutableStateOf(false) }
    val showExtraKeys = remember { mutableStateOf(false) }
    val showLayouts = remember { mutableStateOf(false) }
    val listState = rememberScrollState()
    // Names of the user's custom main layout files for the current locale; used both for the
    // layout row and the user layouts section.
    val mainLayouts = LayoutUtilsCustom.getLayoutFiles(LayoutType.MAIN, ctx, currentLocale).map { it.name }

    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(currentSubtype.locale.displayName) },
        filteredItems = { emptyList<String>() },
        itemContent = { },
        icon = {
            // removes this subtype and returns to the previous screen
            IconButton(onClick = {
                removeAdditionalSubtype(prefs, currentSubtype, ctx)
                onClickBack()
            }) { Icon(painterResource(R.drawable.ic_bin), null) }
        },
        content = {
            Column(
                Modifier
                    .windowInsetsPadding(WindowInsets
                        .safeDrawing
                        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                    .imePadding()
                    .verticalScroll(listState)
            ) {
                WithSmallTitle(stringResource(R.string.show_languages_in_spacebar)) {
                    LocaleListContent(
                        currentLocale,
                        dictionaryLocales,
                        setCurrentSubtype = { setCurrentSubtype(it) },
                        ctx
                    )
                }
                MainLayoutRow(currentSubtype, mainLayouts) { setCurrentSubtype(it) }
                ExpandableTextOnlyHeader(stringResource(R.string.internal_layouts), showMore)
                if (showMore.value) {
                    // Each listed file proposes the current subtype with that file as its MAIN
                    // layout through SubtypeImportDialog; only a confirmed import replaces the
                    // subtype.
                    LayoutUtilsCustom.getLayoutFilesInDir(ctx).forEach { file ->
                        Preference(
                            name = file,
                            onClick = {
                                SubtypeImportDialog(currentSubtype.withLayout(LayoutType.MAIN, file), LayoutType.MAIN, ctx, onConfirm = { subtype ->
                                    setCurrentSubtype(subtype)
                                })
                            }
                        )
                    }
                }
                ExpandableTextOnlyHeader(stringResource(R.string.user_layouts), showLayouts)
                if (showLayouts.value) {
                    // `toSortedSet` removes duplicate names and lists them in sorted order.
                    for (name in mainLayouts.toSortedSet()) {
                        LayoutPreference(
                            subtype = currentSubtype,
                            layoutType = LayoutType.MAIN,
                            layoutName = name,
                            requestLayoutFile = { l, c, onConfirm ->
                                LayoutUtilsCustom.requestLayoutFile(l, c, ctx) { file, type ->
                                    SubtypeImportDialog(currentSubtype.withLayout(type, file),
                                        type, ctx, onConfirm)
                                }
                            },
                            setCurrentSubtype = { setCurrentSubtype(it) },
                            mainLayoutNames = mainLayouts
                        )
                    }
                }
                ExpandableHeader(stringResource(R.string.show_more_popup_chars), showMorePopupChars)
                // Popup-character and extra-key settings are composed only while their header is
                // expanded.
                if (showMorePopupChars.value)
                    MorePopupCharactersContent()
                ExpandableHeader(stringResource(R.string.preference_screen_extra_keys), showExtraKeys)
                if (showExtraKeys.value)
                    ExtraKeysContent()
                Spacer(Modifier.height(20.dp))
            }
        }
    )
}

@Composable
private fun PopupOrderDialog(
    onDismiss: () -> Unit,
    popupKeysOrder: String,
    onConfirmKeyCodes: (String?) -> Unit,
    keyLabelForConfig: String,
    showDefaultsButton: Boolean,
) {
    // Fields are mutable so that the switch in each row can change the item in place; the confirm
    // lambda then serializes those edited items.
    data class KeyAndState(var name: String, var state: Boolean)
    // Parses "name:state" entries joined with "|", so "a:true|b:false" becomes a (true) and b
    // (false). An entry without a colon uses the whole text for both parts, and `toBoolean` is
    // true only for "true" ignoring case, so such an entry ends up false.
    val keyState = popupKeysOrder.split("|").map { KeyAndState(it.substringBefore(":"), it.substringAfter(":").toBoolean()) }
    // On confirm, the reordered items are written back in their new order in the same
    // "name:state|..." format.
    ReorderDialog(
        onDismiss,
        { reordered -> onConfirmKeyCodes(reordered.joinToString("|") { "${it.name}:${it.state}" }) },
        keyState,
        { item: KeyAndState -> item.name },
        { item: KeyAndState ->
            var checked by remember { mutableStateOf(item.state) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.name, Modifier.weight(1f))
                Switch(checked = checked, onCheckedChange = { item.state = it; checked = it })
            }
        },
        null,
        { Text(keyLabelForConfig) },
        {
            // Dismisses first, then reports null instead of a new order string.
            onDismiss()
            onConfirmKeyCodes(null)
        },
        if (showDefaultsButton) stringResource(R.string.button_default) else null,
    )
}

/**
 * Shows the keyboard layout choice under a small title and passes the custom layout names and the
 * subtype setter unchanged to KeyboardLayoutContent.
 */
@Composable
private fun MainLayoutRow(
    currentSubtype: SettingsSubtype,
    customLayouts: List<String>,
    setCurrentSubtype: (SettingsSubtype) -> Unit
){
    val ctx = LocalContext.current
    WithSmallTitle(stringResource(R.string.keyboard_layout_set)) {
        KeyboardLayoutContent(
            ctx,
            currentSubtype,
            customLayouts,
            setCurrentSubtype
        )
    }
}
