package helium314.keyboard.settings.screens

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$_CC`
import androidx.compose.ui.node.ComposeUiNode
import com.google.android.gms.internal.mlkit_common.zzls
import com.google.android.gms.internal.mlkit_common.zzlt
import com.zhedor.keyboard.R
import helium314.keyboard.voice.VoiceTranslatorLambda4

/**
 * Two three-argument composable lambdas. classId 0 draws a Switch bound to state, and any other
 * value draws a word row whose click handler captures state.
 */
class VoiceScreenLambda44(
    val classId: Int,
    val state: MutableState<*>,
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (this.classId) {
            0 -> {
                p1 as RowScope
                val composer = p2 as ComposerImpl
                val changed = p3 as kotlin.Int
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    // The change callback is null, so this Switch only shows state.value, which
                    // must hold a Boolean.
                    SwitchKt.Switch(this.state.value as Boolean, null, null, false, null, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val word = p1 as Word
                val composer = p2 as ComposerImpl
                var dirty = p3 as kotlin.Int
                val weight = word.weight
                when {
                    // When the caller passed no change information for word, the composer is asked
                    // and the answer is recorded in dirty.
                    dirty and 6 == 0 -> dirty = dirty or if (composer.changed(word)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 1, dirty and 19 != 18)) {
                    val vertical = Alignment.CenterVertically
                    val arrangement = Arrangement.SpaceBetween
                    val modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // the click handler is rebuilt only when the word changed
                    var onClick = composer.rememberedValue()
                    // It is also built on first composition, when nothing is remembered yet.
                    if (dirty and 14 == 4 || onClick === Composer.Companion.Empty) {
                        onClick = VoiceTranslatorLambda4(word, 6, state)
                        composer.updateRememberedValue(onClick)
                    }
                    // Padding is applied inside clickable, so the whole padded row takes clicks.
                    val rowModifier = SpacerKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(modifier, false, null, onClick as () -> Unit, 15), 16f, 6f)

                    // row: word and details on the left, edit icon on the right
                    val rowPolicy = RowKt.rowMeasurePolicy(arrangement, vertical, composer, 54)
                    val rowHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by xoring its two halves.
                    val rowHash = (rowHashCode xor (rowHashCode ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // The node is created on first composition and reused afterwards. The policy,
                    // locals, key hash and modifier below must all be set before its children are
                    // emitted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only on insert or when it changed, which avoids
                    // redundant node updates.
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        `Modifier$_CC`.m(rowHash, composer, rowHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)

                    // column with the word and its weight / shortcut
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHashCode = composer.compositeKeyHashCode
                    val columnHash = (columnHashCode xor (columnHashCode ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        `Modifier$_CC`.m(columnHash, composer, columnHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, columnMaterialized, setModifier)
                    val typography = TypographyKt.LocalTypography
                    TextKt.Text_Nvy7gAk(word.word, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(typography) as Typography).bodyLarge, composer, 0, 0, 131070)
                    val shortcut = word.shortcut
                    // With weight 250 and shortcut "brb" this gives "250  |  brb". Without a
                    // shortcut it shows only "250".
                    val details = if (shortcut == null) weight.toString() else "$weight  |  $shortcut"
                    val bodyMedium = (composer.consume(typography) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(details, null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066)
                    // Closes the column node, so the icon below becomes the row's second child and
                    // sits at the far end through SpaceBetween.
                    composer.end(true)
                    IconKt.Icon_ww6aTOc(zzls.painterResource(R.drawable.ic_edit, composer, 0),
                        zzlt.stringResource(R.string.user_dict_settings_edit_dialog_title, composer), null, 0L,
                        composer, 0, 12)
                    // Closes the row node opened by the first startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
