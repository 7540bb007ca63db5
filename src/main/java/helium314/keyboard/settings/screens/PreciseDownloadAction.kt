/*
 * A click action that takes one language through setting up precise translation. Its three
 * MutableState values belong to the caller, so every write here is seen by whoever reads them. A
 * call either turns the feature on and downloads right away, records the language for a choice,
 * downloads directly, or does nothing when a hop is present.
 */
package helium314.keyboard.settings.screens

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceSettings
import java.io.File
import java.util.Locale

// Turns on precise translation and downloads its model; once it is on, a language without a hop
// either opens the language picker (when askForLanguage) or downloads directly.
class PreciseDownloadAction(
    private val languageTag: String,
    private val hop: OpusModels.Hop?,
    private val askForLanguage: Boolean,
    private val preciseEnabled: MutableState<Boolean?>,
    private val selectedLanguage: MutableState<String?>,
    private val isDownloading: MutableState<Boolean?>,
    private val file: File,
    private val settings: VoiceSettings,
    private val context: Context,
    private val resources: Resources,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
    private val onTitle: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A null value counts as not enabled, so a click from an unknown state also turns the
        // feature on and downloads.
        if (preciseEnabled.value != true) {
            preciseEnabled.value = true
            // The state and the stored setting are written together so that they stay in step.
            settings.setPreciseTranslation(true)
            downloadPrecise(file, settings, context, launcher, onTitle, isDownloading, languageTag,
                LocaleUtils.localizedDisplayName(Locale.forLanguageTag(languageTag), resources, null))
        } else if (hop == null) {
            // Reached only when precise translation is already on; when a hop exists, the call
            // does nothing.
            if (askForLanguage) {
                // This only stores the tag, and no download starts on this branch.
                selectedLanguage.value = languageTag
            } else {
                downloadPrecise(file, settings, context, launcher, onTitle, isDownloading, languageTag,
                    LocaleUtils.localizedDisplayName(Locale.forLanguageTag(languageTag), resources, null))
            }
        }
    }
}
