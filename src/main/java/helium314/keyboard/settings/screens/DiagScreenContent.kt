/*
 * Renders the voice diagnostic-log settings screen from one class, where classId picks which
 * composable part runs. Id 1 builds a Scaffold and passes its bottom-inset padding into a new id-2
 * instance. That instance lays out a LazyColumn whose first item is an id-0 instance and whose
 * remaining items are the tail log lines. Every instance shares the same state holders: the Any?
 * states are cast on read, refreshTick is bumped by the switch, and confirmClear is set by the
 * clear action.
 */
package helium314.keyboard.settings.screens

import android.content.Context
import android.content.ContextWrapper
import android.text.format.Formatter

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zhedor.keyboard.R

import helium314.keyboard.settings.DiagArchiveSender
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.preferences.SwitchPreference
import helium314.keyboard.voice.DiagLog

import kotlinx.coroutines.CoroutineScope

// Horizontal and vertical text padding, in dp.
private const val PAD = 16f
private const val GAP = 8f

/**
 * Composable lambdas of the voice diagnostic-log screen, picked by [classId]:
 * 0 is the list item (enable switch, state and actions, tail counter),
 * 1 is the screen content holding the scaffold, anything else is the scaffold body.
 */
@Suppress("UNCHECKED_CAST")
class DiagScreenContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val refreshTick: MutableIntState,
    private val summary: MutableState<Any?>,
    private val sending: MutableState<Any?>,
    private val confirmClear: MutableState<Any?>,
    private val tail: MutableState<Any?>,
    private val tailTotal: MutableIntState,
    private val classId: Int,
) {

    /**
     * argument is the scaffold's PaddingValues only for ids other than 0 and 1.
     */
    @Composable
    operator fun invoke(argument: Any?) {
        // Each nested level builds a fresh instance with a fixed id, so the chain always runs 1,
        // then 2, then 0, and only id 2 reads argument.
        when (classId) {
            0 -> {
                val switchName = stringResource(R.string.diag_switch)
                val switchDescription = stringResource(R.string.diag_desc)
                // The toggle handler is rebuilt only when a different context instance arrives.
                // Switching re-reads diag_log into DiagLog and reloads the screen.
                val onCheckedChange = remember(context) { { _: Boolean ->
                    DiagLog.init(context.applicationContext as ContextWrapper)
                    refreshTick.intValue += 1
                } }
                // The switch is bound to the preference key diag_log, which is off by default.
                SwitchPreference(switchName, Modifier, "diag_log", false, switchDescription,
                    onCheckedChange = onCheckedChange)
                val crashNote = stringResource(R.string.diag_crash_note)
                Text(crashNote, Modifier.padding(PAD.dp, GAP.dp), style = MaterialTheme.typography.bodySmall)
                HorizontalDivider()

                // The cast throws if summary holds anything other than a DiagLog.Summary or null.
                val summaryValue = summary.value as DiagLog.Summary?
                val empty = summaryValue == null || summaryValue.bytes == 0L
                // A summary reporting 0 bytes counts as empty, so the empty text is shown even if
                // its days value is nonzero.
                val stateText = if (empty) {
                    stringResource(R.string.diag_empty)
                } else {
                    // This cannot throw, because the empty check already sent the null case to the
                    // other branch.
                    val days = checkNotNull(summaryValue).days
                    val size = Formatter.formatShortFileSize(context, summaryValue.bytes)
                    val gzSize = Formatter.formatShortFileSize(context, summaryValue.gzBytes)
                    // The string gets the day count, the raw size and the compressed size, in that
                    // order, each formatted in short file-size units.
                    stringResource(R.string.diag_state, days, size, gzSize)
                }
                Text(stateText, Modifier.padding(PAD.dp, 12.dp), style = MaterialTheme.typography.bodyMedium)
                // Send, Clear and the tail counter appear only when there is logged data.
                if (!empty) {
                    val sendName = stringResource(R.string.diag_send)
                    // The cast requires sending to hold a Boolean, and true switches the summary
                    // to the busy text.
                    val sendSummary = stringResource(
                        if (sending.value as Boolean) R.string.diag_send_busy else R.string.diag_send_hint
                    )
                    // The sender is kept across recompositions for one scope and context pair, and
                    // it receives the same sending state that this item reads.
                    val onSend = remember(scope, context) { DiagArchiveSender(scope, sending, context, 16) }
                    Preference(sendName, onSend, Modifier, sendSummary)
                    val clearName = stringResource(R.string.diag_clear)
                    // The setter is created once, because remember has no keys; id 0 makes each
                    // tap write true into confirmClear.
                    val onClear = remember { FixedStateSetter(0, confirmClear) }
                    Preference(clearName, onClear)
                    HorizontalDivider()
                    // The first count is the number of lines held in tail, and the second is
                    // tailTotal; for example, 50 held lines out of 1200 passes 50 and 1200.
                    val tailText = stringResource(R.string.diag_tail, (tail.value as List<*>).size, tailTotal.intValue)
                    Text(tailText, Modifier.padding(PAD.dp, GAP.dp), style = MaterialTheme.typography.labelMedium)
                }
            }
            1 -> {
                // Only the bottom side of the safe drawing insets reaches the content.
                Scaffold(contentWindowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)) { inner ->
                    DiagScreenContent(context, scope, refreshTick, summary, sending, confirmClear, tail,
                        tailTotal, 2)(inner)
                }
            }
            else -> {
                // The cast throws if this branch is invoked with anything other than
                // PaddingValues, such as null.
                val inner = argument as PaddingValues
                LazyColumn(Modifier.fillMaxSize().padding(inner)) {
                    // The header is the first lazy item, so it scrolls together with the log
                    // lines; it gets null because id 0 ignores its argument.
                    item { DiagScreenContent(context, scope, refreshTick, summary, sending, confirmClear, tail, tailTotal, 0)(null) }
                    // Each entry of tail becomes one Text row, and the cast expects the list to
                    // contain strings.
                    items(tail.value as List<String>) { line ->
                        Text(line, Modifier.padding(horizontal = PAD.dp), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
