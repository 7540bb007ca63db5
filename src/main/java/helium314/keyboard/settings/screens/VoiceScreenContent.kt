/*
 * Builds the voice-input settings screen in Compose: toggles for push-to-talk, chat memory and
 * mood consent, then per-app field memory, voice pack status, precise translation rows, unused
 * installed translation packs, and the panel language list. Each click only writes one of the
 * MutableState holders passed in, or calls downloadAllVoicePacks or preciseRowClicked, so whoever
 * owns those states shows the dialogs. The class is invoked twice: with classId 0 it wraps a copy
 * of itself in a Scaffold, and that copy, created with classId 1, draws the scrolling content with
 * the scaffold's padding. Bumping the refresh counter recomposes the screen, which re-reads model
 * states and the files under opusDir.
 */
package helium314.keyboard.settings.screens

import android.content.Context
import android.content.res.Resources
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.preferences.PreferenceCategory
import helium314.keyboard.settings.preferences.SwitchPreference
import helium314.keyboard.voice.FieldMemory
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceModels
import helium314.keyboard.voice.VoiceSettings
import java.io.File
import java.util.Locale

/**
 * Holds every input and shared state the screen needs; classId picks which of the two roles invoke
 * plays.
 */
internal class VoiceScreenContent(
    private val fieldMemoryApps: List<Pair<FieldMemory.AppEntry, String>>,
    private val resources: Resources,
    private val settings: VoiceSettings,
    private val opusDir: File,
    private val languageEntries: List<LanguageEntry>,
    private val refresh: MutableIntState,
    private val chatMemory: MutableState<Boolean>,
    private val showChatMemoryDialog: MutableState<Boolean>,
    private val moodConsent: MutableState<Boolean>,
    private val selectedAppEntry: MutableState<FieldMemory.AppEntry?>,
    private val showForgetAllDialog: MutableState<Boolean>,
    private val panel: MutableState<List<String>>,
    private val showMessage: (String) -> Unit,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val preciseEnabled: MutableState<Boolean?>,
    private val pendingDownload: MutableState<String?>,
    private val showPreciseDialog: MutableState<Boolean>,
    private val hopToDelete: MutableState<OpusModels.Hop?>,
    private val selectedLanguage: MutableState<String?>,
    private val languageToRemove: MutableState<String?>,
    private val languageMenu: MutableState<String?>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(argument: Any) {
        when (classId) {
            // Only bottom safe-drawing insets reach innerPadding; the nested instance gets classId
            // 1, so its invoke goes straight to Content with that padding.
            0 -> Scaffold(contentWindowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)) { innerPadding ->
                VoiceScreenContent(
                    fieldMemoryApps, resources, settings, opusDir, languageEntries, refresh, chatMemory,
                    showChatMemoryDialog, moodConsent, selectedAppEntry, showForgetAllDialog, panel, showMessage,
                    context, launcher, preciseEnabled, pendingDownload, showPreciseDialog, hopToDelete,
                    selectedLanguage, languageToRemove, languageMenu, 1
                )(innerPadding)
            }
            else -> Content(argument as PaddingValues)
        }
    }

    @Composable
    private fun Content(innerPadding: PaddingValues) {
        // Because padding follows verticalScroll, the insets pad the scrolled content and do not
        // shrink the scroll viewport.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(innerPadding)) {
            // read so that changes of the refresh counter recompose this screen
            refresh.intValue
            PreferenceCategory(stringResource(R.string.voice_input_category))
            // Push-to-talk uses key "voice_push_to_talk" and defaults to on.
            SwitchPreference(
                stringResource(R.string.voice_ptt), Modifier, "voice_push_to_talk", true,
                stringResource(R.string.voice_ptt_summary)
            )
            // The trailing Switch has no onCheckedChange, so it only mirrors chatMemory; tapping
            // the row opens the chat memory dialog instead of toggling.
            Preference(
                stringResource(R.string.chat_memory),
                { showChatMemoryDialog.value = true },
                Modifier,
                if (chatMemory.value) stringResource(R.string.chat_memory_summary_on)
                else stringResource(R.string.chat_memory_summary_off),
                null
            ) { Switch(checked = chatMemory.value, onCheckedChange = null) }
            // The callback copies the new value into moodConsent so the summary text changes in
            // the same composition, and returns true.
            SwitchPreference(
                stringResource(R.string.mood_consent), Modifier, "voice_mood_consent", false,
                if (moodConsent.value) stringResource(R.string.mood_consent_summary_on)
                else stringResource(R.string.mood_consent_summary_off),
                { moodConsent.value = it; true }
            )

            // The whole field memory section, including "forget all", is hidden when no app has an
            // entry.
            if (fieldMemoryApps.isNotEmpty()) {
                PreferenceCategory(stringResource(R.string.field_memory_category))
                for ((entry, label) in fieldMemoryApps) {
                    val layout = entry.subtype?.let {
                        stringResource(R.string.field_memory_layout, it.locale().localizedDisplayName(resources))
                    }
                    val target = entry.target?.let {
                        stringResource(R.string.field_memory_target, Locale.forLanguageTag(it).localizedDisplayName(resources))
                    }
                    // Either part may be null and is then dropped: both present gives "layout ·
                    // target", only a target gives just the target text, and neither gives an
                    // empty summary.
                    val summary = listOfNotNull(layout, target).joinToString(" \u00b7 ")
                    // Tapping an app only selects its entry; the owner of selectedAppEntry decides
                    // what follows.
                    Preference(label, { selectedAppEntry.value = entry }, Modifier, summary)
                }
                Preference(
                    stringResource(R.string.field_memory_forget_all),
                    { showForgetAllDialog.value = true },
                    Modifier,
                    stringResource(R.string.field_memory_forget_all_summary)
                )
            }

            PreferenceCategory(stringResource(R.string.voice_packs_category))
            // Counts the models the panel languages require that are not READY; for example, 3
            // required with 1 ready gives missing = 2 and the "missing" summary with 2.
            val missing = VoiceModels.requiredFor(panel.value).count { VoiceModels.state(it) != VoiceModels.State.READY }
            Preference(
                stringResource(R.string.voice_packs_download_all),
                { downloadAllVoicePacks(panel, showMessage, resources) },
                Modifier,
                if (missing == 0) stringResource(R.string.voice_packs_all_ready)
                else stringResource(R.string.voice_packs_missing, missing)
            )

            // Read again so the translation rows below also track the refresh counter.
            refresh.intValue
            val targets = OpusModels.targets(settings.myLanguage, panel.value)
            if (targets.isNotEmpty())
                PreferenceCategory(stringResource(R.string.voice_precise_pack))
            for (target in targets) {
                // A null chain becomes empty, and the isNotEmpty check then keeps ready false, so
                // such a target shows the "missing" summary.
                val chain = OpusModels.chain(settings.myLanguage, target) ?: emptyList()
                // The first hop in the chain that is still downloading, if any; its folder selects
                // the progress percentage below.
                val downloading = chain.firstOrNull { OpusModels.state(opusDir, it) == OpusModels.State.DOWNLOADING }
                val ready = chain.isNotEmpty() && chain.all { OpusModels.state(opusDir, it) == OpusModels.State.READY }
                val name = Locale.forLanguageTag(target).localizedDisplayName(resources)
                // Order decides the text: precise mode not explicitly on (false or still null)
                // overrides everything, then download progress (0% if no percentage is recorded
                // yet), then ready, otherwise missing.
                val summary = when {
                    preciseEnabled.value != true -> stringResource(R.string.voice_precise_off)
                    downloading != null -> stringResource(
                        R.string.voice_precise_downloading, OpusModels.percent[downloading.folder] ?: 0
                    )
                    ready -> stringResource(R.string.voice_precise_row_ready)
                    else -> stringResource(R.string.voice_precise_row_missing)
                }
                // The click passes downloading and ready as computed in this composition, and
                // preciseRowClicked decides what to do.
                Preference(name, {
                    preciseRowClicked(
                        settings, target, resources, downloading, ready, preciseEnabled, opusDir, context,
                        launcher, showMessage, pendingDownload, showPreciseDialog
                    )
                }, Modifier, summary)
            }

            // Read again so the scan of opusDir reruns whenever the refresh counter changes.
            refresh.intValue
            // installed translation packs that no panel language needs any more
            val myLanguage = settings.myLanguage
            // Every hop that any panel language needs, taken from its chain starting at
            // myLanguage; those hops are never listed as unused.
            val needed = panel.value.flatMap { OpusModels.chain(myLanguage, it) ?: emptyList() }.toSet()
            val installed = ArrayList<Pair<OpusModels.Hop, Long>>()
            // listFiles returns null when opusDir is missing or unreadable, which leaves the
            // installed list empty.
            opusDir.listFiles()?.forEach { dir ->
                if (!dir.isDirectory) return@forEach
                val parts = dir.name.split('-')
                // Only folders named exactly two non-blank parts joined by one hyphen count:
                // "en-de" is accepted, while "en-de-x" and "en-" are skipped.
                if (parts.size != 2 || parts[0].isBlank() || parts[1].isBlank()) return@forEach
                // Size is the sum of all files under the folder, searched recursively; a folder
                // holding no bytes is not listed.
                val size = dir.walk().filter { it.isFile }.sumOf { it.length() }
                if (size > 0L)
                    installed.add(OpusModels.Hop(parts[0], parts[1]) to size)
            }
            // Sorting by the hop's folder keeps the row order stable between recompositions.
            installed.sortBy { it.first.folder }
            val unused = installed.filter { it.first !in needed }
            if (unused.isNotEmpty()) {
                PreferenceCategory(stringResource(R.string.voice_precise_unused))
                for ((hop, size) in unused) {
                    val name = Locale.forLanguageTag(hop.from).localizedDisplayName(resources) + " \u2192 " +
                            Locale.forLanguageTag(hop.to).localizedDisplayName(resources)
                    // Tapping a row only stores the hop in hopToDelete; the owner of that state
                    // confirms and deletes.
                    Preference(
                        name,
                        { hopToDelete.value = hop },
                        Modifier,
                        stringResource(R.string.voice_precise_unused_row, size / 1048576)
                    )
                }
            }

            // The panel section is a column header followed by one VoiceScreenRow for each
            // language entry, all sharing the same state holders.
            PreferenceCategory(stringResource(R.string.voice_panel_category))
            ColumnHeader()
            for (entry in languageEntries) {
                VoiceScreenRow(
                    context, settings, opusDir, launcher, refresh, panel, selectedLanguage, showMessage,
                    preciseEnabled, languageToRemove, pendingDownload, languageMenu, entry
                )
            }
        }
    }
}
