/*
 * Draws a label as Material text, resolving the string resource stringId when composed.
 */
package helium314.keyboard.settings.preferences

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class CustomFontPreferenceLabel(val stringId: Int) {

    @Composable
    operator fun invoke() {
        // stringResource only works inside composition, so invoke must stay @Composable.
        Text(stringResource(stringId))
    }
}
