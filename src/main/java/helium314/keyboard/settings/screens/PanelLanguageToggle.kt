/*
 * Toggles one language in the voice panel's batch selection when called with no arguments, and
 * then saves the selection to preferences. Removing a tag is always allowed. Adding a tag is
 * capped at ten, starts a model pack download, and may also start or defer a precise model
 * download, depending on the tri-state batchHasPreciseModel flag. The shared MutableState holders
 * are read and written in place, so the caller's UI sees each change.
 */
package helium314.keyboard.settings.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceModels
import helium314.keyboard.voice.VoiceSettings
import java.io.File

class PanelLanguageToggle(
    val entry: LanguageEntry,
    val settings: VoiceSettings,
    val batchBaseLanguages: MutableState<List<String>>,
    val showBatchMax: MutableState<Boolean>,
    val showMessage: (String) -> Unit,
    val batchHasPreciseModel: MutableState<Boolean?>,
    val pendingPreciseTag: MutableState<String?>,
    val file: File,
    val context: Context,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val panel: MutableState<List<String>>,
) : Function0<Unit> {
    override fun invoke() {
        // Entries without a translate tag cannot be toggled, so the method returns without
        // touching the selection or preferences.
        val tag = this.entry.translateTag ?: return
        run {
            // An already-selected tag is removed, which is never blocked by the ten-language cap.
            if (batchBaseLanguages.value.contains(tag)) {
                batchBaseLanguages.value = batchBaseLanguages.value - tag
            } else {
                // at most 10 languages can be selected
                if (batchBaseLanguages.value.size >= 10) { showBatchMax.value = true; return }
                // The tag is appended only after the cap check, so the list can grow to at most
                // ten entries through this path.
                batchBaseLanguages.value = batchBaseLanguages.value.plus(tag)
                // The pack download is requested for every newly added tag, before any
                // precise-model decision is made.
                VoiceModels.download(tag, PackDownloadCallback(showMessage, entry, 1))
                // A null flag means the user has not yet decided about precise models for this
                // batch.
                if (batchHasPreciseModel.value == null) {
                    // A precise model is offered only when OpusModels reports a non-empty chain
                    // from settings.myLanguage to the tag.
                    val hasChain = !OpusModels.chain(settings.myLanguage, tag).isNullOrEmpty()
                    // The tag is parked in pendingPreciseTag, presumably for a later prompt.
                    // return@run leaves only the run block, so unlike the cap return above, the
                    // selection is still saved below.
                    if (hasChain) { pendingPreciseTag.value = tag; return@run }
                }
                if (batchHasPreciseModel.value == true) {
                    // The precise download happens immediately only when the flag is explicitly
                    // true. A false flag, or a null flag with no chain, skips it.
                    voiceScreenDownloadPrecise(file, settings, context, launcher, showMessage, panel, tag, entry.title)
                }
            }
        }
        // The selection is stored as a comma-joined string limited to ten tags; for example, the
        // list [de, fr] is saved as "de,fr".
        settings.prefs.edit()
            .putString("voice_panel_languages", batchBaseLanguages.value.take(10).joinToString(","))
            .apply()
    }
}
