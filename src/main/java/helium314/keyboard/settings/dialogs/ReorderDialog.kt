/*
 * Shows a list in an AlertDialog where each row has up and down arrows that swap it with its
 * neighbour; the working order lives in a remembered state list and reaches the caller only when
 * OK is pressed.
 */
package helium314.keyboard.settings.dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** Lets the user move [items] up and down; [onConfirmed] gets them in the new order. */
@Composable
fun <T : Any> ReorderDialog(
    onDismissRequest: () -> Unit,
    onConfirmed: (List<T>) -> Unit,
    items: List<T>,
    getKey: (T) -> Any,
    displayItem: @Composable (T) -> Unit,
    modifier: Modifier? = null,
    title: @Composable (() -> Unit)? = null,
    onNeutral: () -> Unit = { },
    neutralButtonText: String? = null,
) {
    // Copied from items only on first composition; later changes to items are not picked up while
    // the dialog stays composed.
    val order = remember { mutableStateListOf(*items.toTypedArray<Any>()) }
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier ?: Modifier,
        confirmButton = {
            Row {
                if (neutralButtonText != null) TextButton(onClick = onNeutral) { Text(neutralButtonText) }
                // OK dismisses first, then passes a new list copied from the order, so later edits
                // to the state list don't reach the caller.
                TextButton(onClick = { onDismissRequest(); onConfirmed(order.toList() as List<T>) }) { Text(stringResource(android.R.string.ok)) }
            }
        },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) } },
        title = title,
        text = {
            LazyColumn {
                // getKey gives each row a stable key, so a moved item keeps its row identity;
                // LazyColumn requires these keys to be unique.
                itemsIndexed(order, key = { _, item -> getKey(item as T) }) { i, item ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) { displayItem(item as T) }
                        // Removing at i and inserting at i - 1 swaps the item with the one above,
                        // e.g. [a, b, c] with i = 2 becomes [a, c, b]; the first row ignores the
                        // tap.
                        IconButton(onClick = { if (i > 0) order.add(i - 1, order.removeAt(i)) }) { Icon(Icons.Filled.KeyboardArrowUp, null) }
                        // Mirror of the up move; the last row ignores the tap.
                        IconButton(onClick = { if (i < order.lastIndex) order.add(i + 1, order.removeAt(i)) }) { Icon(Icons.Filled.KeyboardArrowDown, null) }
                    }
                }
            }
        },
    )
}
