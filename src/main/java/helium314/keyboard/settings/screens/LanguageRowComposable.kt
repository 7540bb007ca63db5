package helium314.keyboard.settings.screens

import androidx.compose.runtime.Composable
import helium314.keyboard.voice.VoiceModels

// Draws a LanguageRow with the captured arguments.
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
) {
    /**
     * The arguments are captured values, so every call draws the same snapshot.
     */
    @Composable
    operator fun invoke() {
        LanguageRow(title, isDownloading, isSelected, subtitle, modelState, isEnabled, onClick, onDelete, onAction)
    }
}
