package helium314.keyboard.settings.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceModels
import helium314.keyboard.voice.VoiceSettings
import java.io.File
import java.util.Locale

/** Downloads the missing ML Kit packs of the panel languages; [showMessage] gets the name of each that fails. */
fun downloadAllVoicePacks(panel: MutableState<List<String>>, showMessage: (String) -> Unit, resources: Resources) {
    VoiceModels.downloadAllMissing(VoiceModels.requiredFor(panel.value)) { code, ok ->
        if (!ok) showMessage(Locale.forLanguageTag(code).localizedDisplayName(resources))
    }
}

/**
 * A precise pack row: while precise translation is off it asks to turn it on for [target];
 * otherwise a pack that is neither ready nor on its way is downloaded.
 */
fun preciseRowClicked(
    settings: VoiceSettings, target: String, resources: Resources, downloading: OpusModels.Hop?, ready: Boolean,
    preciseEnabled: MutableState<Boolean?>, opusDir: File, context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>,
    showMessage: (String) -> Unit, pendingDownload: MutableState<String?>, showPreciseDialog: MutableState<Boolean>,
) {
    if (preciseEnabled.value != true) {
        pendingDownload.value = target
        showPreciseDialog.value = true
        return
    }
    if (downloading != null || ready) return
    downloadPrecise(opusDir, settings, context, launcher, showMessage, preciseEnabled, target,
        Locale.forLanguageTag(target).localizedDisplayName(resources))
}

/** Downloads the precise pack from my language to [tag] while precise translation is on ([preciseEnabled]). */
fun downloadPrecise(
    opusDir: File, settings: VoiceSettings, context: Context, launcher: ManagedActivityResultLauncher<String, *>,
    onFailed: (String) -> Unit, preciseEnabled: MutableState<Boolean?>, tag: String, displayName: String,
) {
    if (preciseEnabled.value == true) startPrecise(opusDir, settings, context, launcher, onFailed, tag, displayName)
}

/** Downloads the precise pack of the panel language [tag], if it is still on the [panel]. */
fun voiceScreenDownloadPrecise(
    opusDir: File, settings: VoiceSettings, context: Context, launcher: ManagedActivityResultLauncher<*, *>,
    onFailed: (String) -> Unit, panel: MutableState<List<String>>, tag: String, title: String,
) {
    if (tag in panel.value) startPrecise(opusDir, settings, context, launcher, onFailed, tag, title)
}

/**
 * Starts OpusModels' download of the hops from my language to [tag] (it runs OpusDownloadService
 * with its notification, hence the notification permission asked through [launcher]). [onFailed]
 * gets [name] when there is no pack for the pair or when the batch ends without it.
 */
@Suppress("UNCHECKED_CAST")
private fun startPrecise(
    opusDir: File, settings: VoiceSettings, context: Context, launcher: ManagedActivityResultLauncher<*, *>,
    onFailed: (String) -> Unit, tag: String, name: String,
) {
    val chain = OpusModels.chain(settings.myLanguage, tag)
    if (chain.isNullOrEmpty()) return onFailed(name)
    if (OpusModels.isReady(opusDir, chain)) return
    if (Build.VERSION.SDK_INT >= 33 &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
        (launcher as ManagedActivityResultLauncher<String, *>).launch(Manifest.permission.POST_NOTIFICATIONS)
    OpusModels.listeners.add(object : Runnable {
        override fun run() {
            if (chain.any { OpusModels.state(opusDir, it) == OpusModels.State.DOWNLOADING }) return
            OpusModels.listeners.remove(this)
            if (!OpusModels.isReady(opusDir, chain)) onFailed(name)
        }
    })
    OpusModels.download(context, chain)
}
