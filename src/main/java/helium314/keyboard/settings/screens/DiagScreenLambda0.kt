package helium314.keyboard.settings.screens

import android.content.Context
import android.text.format.Formatter

import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.navigation.`NavController$$ExternalSyntheticLambda3`

import com.google.android.gms.internal.mlkit_common.zzlt
import com.zhedor.keyboard.R

import helium314.keyboard.settings.MiscLambda10
import helium314.keyboard.settings.preferences.PreferenceKt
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
class DiagScreenLambda0(
    private val context: Context,
    private val scope: CoroutineScope,
    private val refreshTick: ParcelableSnapshotMutableIntState,
    private val summary: MutableState<Any?>,
    private val sending: MutableState<Any?>,
    private val confirmClear: MutableState<Any?>,
    private val tail: MutableState<Any?>,
    private val tailTotal: ParcelableSnapshotMutableIntState,
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * receiver is the scaffold's PaddingValues only for ids other than 0 and 1. composerValue is
     * the ComposerImpl, and changedValue holds the change bits.
     */
    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?) {
        // Composer.Empty is the marker that a remembered slot has no value yet, so it means first
        // composition.
        val policy = Composer.Empty
        val companion = Modifier
        when (classId) {
            0 -> {
                val composer = composerValue as ComposerImpl
                val changed = changedValue as Int
                // The body runs when it is forced or when the change bits do not mark the input as
                // unchanged. Otherwise the whole group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val switchName = zzlt.stringResource(R.string.diag_switch, composer)
                    val switchDescription = zzlt.stringResource(R.string.diag_desc, composer)
                    val contextChanged = composer.changedInstance(context)
                    var onCheckedChange = composer.rememberedValue()
                    // The toggle handler is rebuilt only on first composition or when a different
                    // context instance arrives. Otherwise the remembered one is reused.
                    if (contextChanged || onCheckedChange === policy) {
                        onCheckedChange = `NavController$$ExternalSyntheticLambda3`(context, 17, refreshTick)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    PreferenceKt.SwitchPreference(switchName, null, "diag_log", false, switchDescription, null,
                        onCheckedChange as Function1<Any?, Any?>, composer, 3456, 34)
                    val crashNote = zzlt.stringResource(R.string.diag_crash_note, composer)
                    val typographyLocal = TypographyKt.LocalTypography
                    val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(crashNote, SpacerKt.padding_VpY3zN4(companion, PAD, GAP), 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, bodySmall, composer, 48, 0, 131068)
                    ButtonKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0)

                    val summaryValue = summary.value as DiagLog.Summary?
                    val empty = summaryValue == null || summaryValue.bytes == 0L
                    val stateText: String
                    if (empty) {
                        // Each branch opens a group with its own key, so slot positions stay
                        // consistent when the log flips between empty and non-empty.
                        composer.startReplaceGroup(-1690757041)
                        stateText = zzlt.stringResource(R.string.diag_empty, composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1690754748)
                        // checkNotNull cannot throw here, because a non-empty state implies the
                        // summary is non-null.
                        val days = checkNotNull(summaryValue).days
                        val size = Formatter.formatShortFileSize(context, summaryValue.bytes)
                        val gzSize = Formatter.formatShortFileSize(context, summaryValue.gzBytes)
                        // The state text takes days, raw size and compressed size, in that order.
                        // Both sizes are formatted in the device locale's short units.
                        stateText = zzlt.stringResource(R.string.diag_state, arrayOf<Any?>(days, size, gzSize), composer)
                        composer.end(false)
                    }
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(stateText, SpacerKt.padding_VpY3zN4(companion, PAD, 12f), 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, bodyMedium, composer, 48, 0, 131068)
                    // Send, clear and the tail counter appear only when there is logged data.
                    if (!empty) {
                        composer.startReplaceGroup(-873281854)
                        val sendName = zzlt.stringResource(R.string.diag_send, composer)
                        val sendSummary = zzlt.stringResource(
                            if (sending.value as Boolean) R.string.diag_send_busy else R.string.diag_send_hint,
                            composer,
                        )
                        // The send handler captures scope and context, so a new instance of either
                        // rebuilds it.
                        val scopeOrContextChanged = composer.changedInstance(scope) or composer.changedInstance(context)
                        var onSend = composer.rememberedValue()
                        if (scopeOrContextChanged || onSend === policy) {
                            onSend = MiscLambda10(scope, sending, context, 16)
                            composer.updateRememberedValue(onSend)
                        }
                        PreferenceKt.Preference(sendName, onSend as Function0<Any?>, null, sendSummary, null, null,
                            composer, 0, 52)
                        val clearName = zzlt.stringResource(R.string.diag_clear, composer)
                        var onClear = composer.rememberedValue()
                        // This is created once and never compared against its inputs. Later
                        // compositions keep the first remembered handler.
                        if (onClear === policy) {
                            onClear = DiagScreenLambda3(0, confirmClear)
                            composer.updateRememberedValue(onClear)
                        }
                        PreferenceKt.Preference(clearName, onClear as Function0<Any?>, null, null, null, null,
                            composer, 48, 60)
                        ButtonKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0)
                        val tailText = zzlt.stringResource(
                            R.string.diag_tail,
                            arrayOf<Any?>((tail.value as List<*>).size, tailTotal.intValue),
                            composer,
                        )
                        val labelMedium = (composer.consume(typographyLocal) as Typography).labelMedium
                        TextKt.Text_Nvy7gAk(tailText, SpacerKt.padding_VpY3zN4(companion, PAD, GAP), 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, labelMedium, composer, 48, 0, 131068)
                        composer.end(false)
                    } else {
                        // This is an empty group, so both sides of the branch leave a group in the
                        // same place.
                        composer.startReplaceGroup(-871571274)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = composerValue as ComposerImpl
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Safe drawing insets are read from the current composition.
                    val safeDrawing = FlowRowOverflow.current(composer).safeDrawing
                    // 32: only the bottom side of the safe drawing insets
                    ScaffoldKt.Scaffold_TvnljyQ(null, null, null, null, null, 0, 0L, 0L,
                        LimitInsets(safeDrawing, 32),
                        Expect_jvmKt.rememberComposableLambda(849268759,
                            DiagScreenLambda0(context, scope, refreshTick, summary, sending, confirmClear, tail,
                                tailTotal, 2),
                            composer), composer, 805306368)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val inner = receiver as PaddingValues
                val composer = composerValue as ComposerImpl
                var changed = changedValue as Int
                // When bits 6 carry no information about inner, it is compared directly. 4 marks
                // it changed and 2 marks it the same.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(inner)) 4 else 2
                }
                // Skipping happens only when inner is reported unchanged and no other change bit
                // is set.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The list fills the screen, then is padded by the scaffold's inner padding so
                    // it clears the bars.
                    val modifier = SpacerKt.padding(SizeKt.fillMaxSize(companion, 1.0f), inner)
                    val contextChanged = composer.changedInstance(context)
                    val anyChanged = contextChanged or composer.changedInstance(scope)
                    var content = composer.rememberedValue()
                    // The list content captures context and scope, so it is rebuilt when either
                    // instance changes.
                    if (anyChanged || content === policy) {
                        val lambda = `CheckboxKt$$ExternalSyntheticLambda3`(context, scope, refreshTick, summary,
                            sending, confirmClear, tail, tailTotal)
                        composer.updateRememberedValue(lambda)
                        content = lambda
                    }
                    LazyDslKt.LazyColumn(0, 510, null, null, null, null, null, composer, null, modifier,
                        content as Function1<Any?, Any?>, false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
