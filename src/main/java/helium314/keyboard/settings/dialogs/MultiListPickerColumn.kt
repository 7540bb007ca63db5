package helium314.keyboard.settings.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Composable lambda with two bodies chosen by classId: 0 emits the lazy column of items, and
 * any other value wraps that same column in a text-style provider. Each item shows a checkbox for
 * whether it is in the selected set held by [state], and [itemContent] shows the item itself.
 */
class MultiListPickerColumn(
    val listState: LazyListState,
    val items: List<*>,
    val itemContent: @Composable (Any?) -> Unit,
    val state: MutableState<Set<Any?>>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Lazy column content of the picker
                LazyColumn(state = listState) {
                    items(items) { item ->
                        val selected = item in state.value
                        val toggle = { state.value = if (selected) state.value - item else state.value + item }
                        Row(Modifier.fillMaxWidth().clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = selected, onCheckedChange = { toggle() })
                            itemContent(item)
                        }
                    }
                }
            }
            else -> {
                // Provides the bodyLarge text style around the column content; a nested instance
                // with classId 0 supplies the column, so every item's text defaults to bodyLarge.
                CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodyLarge) {
                    MultiListPickerColumn(listState, items, itemContent, state, 0)()
                }
            }
        }
    }
}
