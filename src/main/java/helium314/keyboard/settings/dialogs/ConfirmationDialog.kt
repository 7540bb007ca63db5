/*
 * Wraps AlertDialog as an OK/Cancel confirmation: OK runs onConfirmed, while Cancel and dismissal
 * from outside both run onDismissRequest.
 */
package helium314.keyboard.settings.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ConfirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirmed: () -> Unit,
    title: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null,
) {
    // OK does not dismiss on its own, so callers have to clear their own show flag inside
    // onConfirmed.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirmed) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) } },
        title = title,
        text = content,
    )
}
