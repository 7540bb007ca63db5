package helium314.keyboard.settings.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.settings.SearchSettingsScreen
import helium314.keyboard.settings.dialogs.ConfirmationDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The diagnostics log: switch, state, share and clear, and the newest lines. */
@Composable
fun DiagScreen(onClickBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val refreshTick = remember { mutableIntStateOf(0) }
    val summary = remember { mutableStateOf<Any?>(null) }
    val sending = remember { mutableStateOf<Any?>(false) }
    val confirmClear = remember { mutableStateOf<Any?>(false) }
    val tail = remember { mutableStateOf<Any?>(emptyList<String>()) }
    val tailTotal = remember { mutableIntStateOf(0) }
    LaunchedEffect(refreshTick.intValue) {
        val (s, t) = withContext(Dispatchers.IO) { loadDiagnostics() }
        summary.value = s
        tail.value = t.first
        tailTotal.intValue = t.second
    }
    SearchSettingsScreen(onClickBack, stringResource(R.string.settings_screen_diag), emptyList()) {
        DiagScreenLambda0(context, scope, refreshTick, summary, sending, confirmClear, tail, tailTotal, 1)(null)
    }
    if (confirmClear.value == true) ConfirmationDialog(
        onDismissRequest = { confirmClear.value = false },
        onConfirmed = DiagScreenLambda6(scope, refreshTick, context, confirmClear as MutableState<*>, 0),
        title = { Text(stringResource(R.string.diag_clear)) },
    )
}
