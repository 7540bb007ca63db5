package helium314.keyboard.settings.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import helium314.keyboard.voice.VoiceModels

// Recomposes a LanguageRow with the captured arguments.
internal class LanguageRowComposable(
    private val title: String,
    private val isDownloading: Boolean,
    private val isSelected: Boolean,
    private val subtitle: String?,
    private val modelState: VoiceModels.State,
    private val isEnabled: Boolean,
    private val onClick: () -> Unit,
    private val onDelete: () -> Unit,
    private val onAction: () -> Unit,
) : (ComposerImpl, Int) -> Unit {
    /**
     * key is ignored; the changed flags come from 1 every time. The arguments are captured values,
     * so every call redraws the same snapshot.
     */
    override fun invoke(c: ComposerImpl, key: Int) {
        LanguageRow(title, isDownloading, isSelected, subtitle, modelState, isEnabled, onClick, onDelete, onAction, c, AnchoredGroupPath.updateChangedFlags(1))
    }
}
