package helium314.keyboard.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zhedor.keyboard.R
import helium314.keyboard.voice.EditWordAction

/**
 * Two composable lambdas. classId 0 draws a Switch bound to state, and any other
 * value draws a word row whose click handler captures state.
 */
class VoiceScreenLambda44(
    val classId: Int,
    val state: MutableState<*>,
) {
    /** [argument] is the RowScope for classId 0 and the Word for any other value. */
    @Composable
    operator fun invoke(argument: Any?) {
        when (this.classId) {
            0 -> {
                // The change callback is null, so this Switch only shows state.value, which
                // must hold a Boolean.
                Switch(this.state.value as Boolean, null)
            }
            else -> {
                val word = argument as Word
                val weight = word.weight
                // the click handler is rebuilt only when the word changed
                val onClick = remember(word) { EditWordAction(word, 6, state) }
                // Padding is applied inside clickable, so the whole padded row takes clicks.
                // row: word and details on the left, edit icon on the right
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // column with the word and its weight / shortcut
                    Column {
                        Text(word.word, style = MaterialTheme.typography.bodyLarge)
                        val shortcut = word.shortcut
                        // With weight 250 and shortcut "brb" this gives "250  |  brb". Without a
                        // shortcut it shows only "250".
                        val details = if (shortcut == null) weight.toString() else "$weight  |  $shortcut"
                        Text(details, color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium)
                    }
                    Icon(painterResource(R.drawable.ic_edit), stringResource(R.string.user_dict_settings_edit_dialog_title))
                }
            }
        }
    }
}
