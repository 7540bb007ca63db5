/*
 * Builds the voice settings page. VoiceScreen keeps the page's state in remembered MutableStates
 * and hands them to VoiceScreenContent, VoiceScreenLambda30 and VoiceScreenLambda31, which draw
 * rows and set those states. The confirmation dialogs at the end show while their state is
 * non-null or true, and closing them resets it. Listeners on VoiceModels and OpusModels bump a
 * shared refresh counter while the screen is composed, so content that reads it redraws when
 * either store notifies.
 */
package helium314.keyboard.settings.screens

import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.google.mlkit.nl.translate.TranslateLanguage
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.SearchScreen
import helium314.keyboard.settings.dialogs.ConfirmationDialog
import helium314.keyboard.voice.ChatWatcherService
import helium314.keyboard.voice.FieldMemory
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceModels
import helium314.keyboard.voice.VoiceSettings
import java.io.File
import java.util.Locale

/**
 * The voice settings: VoiceScreenContent draws the page, a search lists the panel languages
 * (VoiceScreenLambda30 filters, VoiceScreenLambda31 draws a row), and the dialogs its rows open.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun VoiceScreen(onClickBack: () -> Unit) {
    val context = LocalContext.current
    val resources = context.resources
    val prefs = context.prefs()
    // Created once and kept for as long as VoiceScreen stays composed.
    val settings = remember { VoiceSettings(prefs) }
    val opusDir = remember { File(context.filesDir, "opus") }
    val memory = remember { FieldMemory(prefs) }
    // Held in state so that forgetting an app can replace the list and recompose the page.
    val apps = remember { mutableStateOf(memory.apps()) }
    val pm = context.packageManager
    // Labels are looked up again on every recomposition. A package that can't be resolved makes
    // getApplicationInfo throw, and runCatching then shows the package name instead.
    val fieldMemoryApps = apps.value.map { entry ->
        entry to runCatching { pm.getApplicationLabel(pm.getApplicationInfo(entry.packageName, 0)).toString() }
            .getOrDefault(entry.packageName)
    }
    // Computed once from ML Kit's language codes and sorted by the name in the current resources.
    // A language change while the screen is open keeps the old names.
    val languageEntries = remember {
        TranslateLanguage.getAllLanguages()
            .map { LanguageEntry(Locale.forLanguageTag(it).localizedDisplayName(resources), it) }.sortedBy { it.title }
    }
    val refresh = remember { mutableIntStateOf(0) }
    val chatMemory = remember { mutableStateOf(ChatWatcherService.isEnabledInSystem(context)) }
    val showChatMemoryDialog = remember { mutableStateOf(false) }
    val moodConsent = remember { mutableStateOf(prefs.getBoolean("voice_mood_consent", false)) }
    val selectedAppEntry = remember { mutableStateOf<FieldMemory.AppEntry?>(null) }
    val showForgetAllDialog = remember { mutableStateOf(false) }
    val panel = remember { mutableStateOf(settings.getPanelLanguages()) }
    // Remembered so the same lambda is handed to every download; it formats voice_download_failed
    // with the name it gets.
    val showMessage = remember { { name: String ->
        Toast.makeText(context, context.getString(R.string.voice_download_failed, name), Toast.LENGTH_LONG).show()
    } }
    // asks for the notification permission of the download progress; downloads run either way
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Three states: null means the preference was never written, so the precise dialog can tell
    // "not chosen yet" from "off".
    val preciseEnabled = remember {
        mutableStateOf(if (prefs.contains("voice_precise_translation")) prefs.getBoolean("voice_precise_translation", false) else null)
    }
    val pendingDownload = remember { mutableStateOf<String?>(null) }
    val showPreciseDialog = remember { mutableStateOf(false) }
    val hopToDelete = remember { mutableStateOf<OpusModels.Hop?>(null) }
    val selectedLanguage = remember { mutableStateOf<String?>(null) }
    val languageToRemove = remember { mutableStateOf<String?>(null) }
    val languageMenu = remember { mutableStateOf<String?>(null) }

    // Runs once. VoiceModels.refresh() is called after both listeners are in place, and onDispose
    // removes them so the stores stop bumping this screen's counter after it leaves composition.
    DisposableEffect(Unit) {
        // The trailing Unit makes the lambda return Unit instead of the Int that the increment
        // yields.
        val voiceListener = { refresh.intValue++; Unit }
        val opusListener = Runnable { refresh.intValue++ }
        VoiceModels.listeners.add(voiceListener)
        OpusModels.listeners.add(opusListener)
        VoiceModels.refresh()
        onDispose {
            VoiceModels.listeners.remove(voiceListener)
            OpusModels.listeners.remove(opusListener)
        }
    }
    // back from the accessibility settings
    LifecycleResumeEffect(Unit) {
        // Read again on every resume, since the service can be switched in system settings while
        // this screen is paused.
        chatMemory.value = ChatWatcherService.isEnabledInSystem(context)
        onPauseOrDispose { }
    }

    val search = VoiceScreenLambda30(0, languageEntries)
    val row = VoiceScreenLambda31(
        context, settings, opusDir, launcher, refresh, panel, selectedLanguage, showMessage, preciseEnabled,
        languageToRemove, pendingDownload, languageMenu
    )
    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(stringResource(R.string.settings_screen_voice)) },
        filteredItems = { search(it) as List<LanguageEntry> },
        itemContent = { row(it) },
    ) {
        VoiceScreenContent(
            fieldMemoryApps, resources, settings, opusDir, languageEntries, refresh, chatMemory,
            showChatMemoryDialog, moodConsent, selectedAppEntry, showForgetAllDialog, panel, showMessage,
            context, launcher, preciseEnabled, pendingDownload, showPreciseDialog, hopToDelete,
            selectedLanguage, languageToRemove, languageMenu, 0
        )(Unit)
    }

    // panel keeps the whole list, while the preference gets at most its first 10 tags,
    // comma-joined as PanelLanguageToggle writes them.
    fun savePanel(languages: List<String>) {
        panel.value = languages
        prefs.edit().putString("voice_panel_languages", languages.take(10).joinToString(",")).apply()
    }
    fun nameOf(tag: String) = Locale.forLanguageTag(tag).localizedDisplayName(resources)

    // Confirming clears the bank notice and opens the accessibility settings in a new task; the
    // resume effect above then reads the service state again.
    if (showChatMemoryDialog.value) ConfirmationDialog(
        onDismissRequest = { showChatMemoryDialog.value = false },
        onConfirmed = {
            showChatMemoryDialog.value = false
            ChatWatcherService.clearBankNotice(context)
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        },
        title = { Text(stringResource(R.string.chat_memory)) },
        content = { Text(stringResource(R.string.chat_memory_dialog)) },
    )
    selectedAppEntry.value?.let { entry ->
        ConfirmationDialog(
            onDismissRequest = { selectedAppEntry.value = null },
            onConfirmed = DiagScreenLambda6(memory, entry, selectedAppEntry, apps, 12),
            title = { Text(fieldMemoryApps.firstOrNull { it.first == entry }?.second ?: entry.packageName) },
            content = { Text(stringResource(R.string.field_memory_forget)) },
        )
    }
    // apps.value is read once when the loop starts, so every entry of that list is handled even if
    // the action replaces apps.value meanwhile.
    if (showForgetAllDialog.value) ConfirmationDialog(
        onDismissRequest = { showForgetAllDialog.value = false },
        onConfirmed = {
            showForgetAllDialog.value = false
            for (entry in apps.value) DiagScreenLambda6(memory, entry, selectedAppEntry, apps, 12)()
        },
        title = { Text(stringResource(R.string.field_memory_forget_all)) },
        content = { Text(stringResource(R.string.field_memory_forget_all_summary)) },
    )
    // a precise pack asked for while precise translation is off (or not chosen yet)
    val preciseTag = pendingDownload.value?.takeIf { showPreciseDialog.value || preciseEnabled.value == null }
        ?: selectedLanguage.value
    // pendingDownload counts only while showPreciseDialog is set or precise translation is
    // undecided; otherwise selectedLanguage is used. For example, pendingDownload "fr" with the
    // dialog flag false and preciseEnabled true falls back to selectedLanguage, and if that is
    // null no dialog shows. Confirming turns precise translation on, but
    // voiceScreenDownloadPrecise starts a download only if the tag is still on the panel.
    if (preciseTag != null) ConfirmationDialog(
        onDismissRequest = {
            if (preciseEnabled.value == null) {
                // Dismissing while undecided records the answer as off. An earlier true or false
                // is left as it is.
                preciseEnabled.value = false
                settings.setPreciseTranslation(false)
            }
            pendingDownload.value = null
            selectedLanguage.value = null
            showPreciseDialog.value = false
        },
        onConfirmed = {
            preciseEnabled.value = true
            settings.setPreciseTranslation(true)
            voiceScreenDownloadPrecise(opusDir, settings, context, launcher, showMessage, panel, preciseTag, nameOf(preciseTag))
            pendingDownload.value = null
            selectedLanguage.value = null
            showPreciseDialog.value = false
        },
        title = { Text(stringResource(R.string.voice_precise_pack)) },
        content = { Text(stringResource(R.string.voice_precise_question, nameOf(preciseTag))) },
    )
    // Removes the hop's folder from disk, then bumps refresh so the rows that show its state
    // redraw.
    hopToDelete.value?.let { hop ->
        ConfirmationDialog(
            onDismissRequest = { hopToDelete.value = null },
            onConfirmed = {
                File(opusDir, hop.folder).deleteRecursively()
                hopToDelete.value = null
                refresh.intValue++
            },
            title = { Text(nameOf(hop.from) + " \u2192 " + nameOf(hop.to)) },
            content = { Text(stringResource(R.string.voice_precise_delete)) },
        )
    }
    // Confirming removes the tag through savePanel, which also writes the preference; dismissing
    // leaves the panel unchanged.
    languageToRemove.value?.let { tag ->
        ConfirmationDialog(
            onDismissRequest = { languageToRemove.value = null },
            onConfirmed = {
                savePanel(panel.value - tag)
                languageToRemove.value = null
            },
            title = { Text(nameOf(tag)) },
            content = { Text(stringResource(R.string.voice_panel_remove_question)) },
        )
    }
}
