package helium314.keyboard.settings.dialogs;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.Expect_jvmKt;

import helium314.keyboard.settings.FilePickerKt$$ExternalSyntheticLambda1;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable lambda with two bodies chosen by $r8$classId: 0 emits the lazy column of items, and
 * any other value wraps that same column in a text-style provider.
 */
public final class MultiListPickerLambda implements Function2 {
    public final int $r8$classId;
    public final LazyListState listState;
    public final List items;
    public final Function3 function;
    public final MutableState state;

    public MultiListPickerLambda(LazyListState onSelectedChange, List items, Function3 onLongPress, MutableState state, int i) {
        this.$r8$classId = i;
        this.listState = onSelectedChange;
        this.items = items;
        this.function = onLongPress;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.$r8$classId) {
            case 0:
                // Lazy column content of the picker
                ComposerImpl columnComposer = (ComposerImpl) composerArg;
                int columnFlags = ((Integer) flagsArg).intValue();
                // The body runs unless the composer may skip it; (flags & 3) == 2 means no input
                // changed.
                if (columnComposer.shouldExecute(columnFlags & 1, (columnFlags & 3) != 2)) {
                    List list = this.items;
                    boolean changed = columnComposer.changedInstance(list);
                    MutableState mutableState = this.state;
                    Function3 function3 = this.function;
                    // The non-short-circuit | makes both changed checks always run, which keeps
                    // the composer's remembered slots in step.
                    boolean changedAny = changed | columnComposer.changed(function3);
                    Object remembered = columnComposer.rememberedValue();
                    // The item-content lambda is rebuilt only when the list instance or the
                    // callback changed, or when nothing is remembered yet on first composition.
                    if (changedAny || remembered == Composer$Companion.Empty) {
                        Function1 function1 = new FilePickerKt$$ExternalSyntheticLambda1(list, mutableState, function3, 23);
                        columnComposer.updateRememberedValue(function1);
                        remembered = function1;
                    }
                    LazyDslKt.LazyColumn(0, 509, null, null, null, null, this.listState, columnComposer, null, null, (Function1) remembered, false);
                } else {
                    // When skipped, the group keeps its previous output.
                    columnComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Provides the bodyLarge text style around the column content
                ComposerImpl providerComposer = (ComposerImpl) composerArg;
                int providerFlags = ((Integer) flagsArg).intValue();
                if (providerComposer.shouldExecute(providerFlags & 1, (providerFlags & 3) != 2)) {
                    Typography typography = (Typography) providerComposer.consume(TypographyKt.LocalTypography);
                    // A nested instance with classId 0 supplies the column, so every item's text
                    // defaults to bodyLarge.
                    AnchoredGroupPath.CompositionLocalProvider(TextKt.LocalTextStyle.defaultProvidedValue$runtime(typography.bodyLarge),
                            Expect_jvmKt.rememberComposableLambda(-944897381,
                                    new MultiListPickerLambda(this.listState, this.items, this.function, this.state, 0), providerComposer),
                            providerComposer, 56);
                } else {
                    providerComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
