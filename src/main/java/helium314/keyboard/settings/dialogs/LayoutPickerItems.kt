/*
 * Renders one picker row per layout index; the shared state holds the chosen layout's text, and a
 * tap stores that text there before it calls action.
 */
package helium314.keyboard.settings.dialogs

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import helium314.keyboard.latin.utils.LayoutType

/** One row of the layout picker: the layout's name, marked when chosen; a tap chooses it. */
class LayoutPickerItems(
    private val layouts: ArrayList<*>,
    private val state: MutableState<*>,
    private val layoutType: LayoutType,
    private val list: List<*>,
    private val action: () -> Unit,
    private val context: Context,
    private val name: String,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(index: Int) {
        val layout = layouts[index].toString()
        // A row counts as chosen when state equals its text, or when state is still null and the
        // text equals name, so name acts as the default choice.
        val chosen = (state as MutableState<Any?>).value == layout || (state.value == null && layout == name)
        Text(
            (if (chosen) "\u2713 " else "") + layout,
            Modifier.fillMaxWidth().clickable { state.value = layout; action() }.padding(horizontal = 24.dp, vertical = 12.dp)
        )
    }
}
