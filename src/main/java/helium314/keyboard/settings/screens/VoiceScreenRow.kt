package helium314.keyboard.settings.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zhedor.keyboard.R
import helium314.keyboard.settings.dialogs.ConfirmationDialog
import helium314.keyboard.voice.OpusModels
import helium314.keyboard.voice.VoiceModels
import helium314.keyboard.voice.VoiceSettings
import java.io.File

/** A language the panel can hold: its [title] and its ML Kit tag (null for none). */
data class LanguageEntry(val title: String, val translateTag: String?)

/** The labels above the panel language rows. */
@Composable
fun ColumnHeader() {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        val style = MaterialTheme.typography.labelMedium
        Text(stringResource(R.string.voice_panel_header_language), Modifier.weight(1f), style = style)
        Text(stringResource(R.string.voice_panel_header_pack), style = style)
    }
}

/**
 * One panel language: a click adds it to the panel or takes it out (PanelLanguageToggle), the
 * subtitle tells the state of its precise pack and its action asks for that pack; delete asks to
 * take it off the panel. The screen hands over [languageMenu] too; the row has no menu.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun VoiceScreenRow(
    context: Context, settings: VoiceSettings, opusDir: File, launcher: ManagedActivityResultLauncher<String, Boolean>,
    refresh: MutableIntState, panel: MutableState<List<String>>, selectedLanguage: MutableState<String?>,
    showMessage: (String) -> Unit, preciseEnabled: MutableState<Boolean?>, languageToRemove: MutableState<String?>,
    pendingDownload: MutableState<String?>, languageMenu: MutableState<String?>, entry: LanguageEntry,
) {
    // read so that download changes recompose the row
    refresh.intValue
    val tag = entry.translateTag
    val showBatchMax = remember { mutableStateOf(false) }
    val state = tag?.let { VoiceModels.state(it) } ?: VoiceModels.State.MISSING
    val chain = tag?.let { OpusModels.chain(settings.myLanguage, it) }.orEmpty()
    val preciseDownloading = chain.firstOrNull { OpusModels.state(opusDir, it) == OpusModels.State.DOWNLOADING }
    val subtitle = when {
        chain.isEmpty() || tag !in panel.value -> null
        preciseEnabled.value != true -> stringResource(R.string.voice_precise_off)
        preciseDownloading != null -> stringResource(R.string.voice_precise_downloading, OpusModels.percent[preciseDownloading.folder] ?: 0)
        OpusModels.isReady(opusDir, chain) -> stringResource(R.string.voice_precise_row_ready)
        else -> stringResource(R.string.voice_precise_row_missing)
    }
    LanguageRowComposable(
        entry.title, state == VoiceModels.State.DOWNLOADING || preciseDownloading != null, tag in panel.value, subtitle,
        state, tag != null,
        PanelLanguageToggle(entry, settings, panel, showBatchMax, showMessage, preciseEnabled, pendingDownload, opusDir, context, launcher, panel),
        { languageToRemove.value = tag },
        {
            // asks first while precise translation is off
            if (preciseEnabled.value == true) voiceScreenDownloadPrecise(opusDir, settings, context, launcher, showMessage, panel, tag!!, entry.title)
            else selectedLanguage.value = tag
        },
    )()
    if (showBatchMax.value) ConfirmationDialog(
        onDismissRequest = { showBatchMax.value = false },
        onConfirmed = { showBatchMax.value = false },
        content = { Text(stringResource(R.string.voice_panel_max)) },
    )
}

/**
 * A language row: a check mark when [isSelected], [title] and [subtitle], the state of its ML Kit
 * pack, an action for its precise pack (shown with a subtitle) and delete (shown when selected).
 */
@Composable
fun LanguageRow(
    title: String, isDownloading: Boolean, isSelected: Boolean, subtitle: String?, modelState: VoiceModels.State,
    isEnabled: Boolean, onClick: () -> Unit, onDelete: () -> Unit, onAction: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = isEnabled, onClick = onClick).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(isSelected, null, enabled = isEnabled)
        Column(Modifier.weight(1f).padding(vertical = 8.dp)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        if (subtitle != null && isSelected)
            TextButton(onClick = onAction, enabled = !isDownloading) { Text(stringResource(R.string.voice_precise_action)) }
        Text(
            stringResource(when (modelState) {
                VoiceModels.State.READY -> R.string.voice_pack_ready
                VoiceModels.State.DOWNLOADING -> R.string.voice_pack_downloading
                VoiceModels.State.MISSING -> R.string.voice_pack_missing
            }),
            Modifier.width(72.dp).padding(start = 8.dp), style = MaterialTheme.typography.labelMedium,
        )
        if (isSelected) IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, stringResource(R.string.voice_panel_remove)) }
    }
}
