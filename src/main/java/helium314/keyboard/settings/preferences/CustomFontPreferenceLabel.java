package helium314.keyboard.settings.preferences;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import com.google.android.gms.internal.mlkit_common.zzlt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable label that shows the string resource stringId, with every other text parameter left
 * at its default.
 */
public final class CustomFontPreferenceLabel implements Function2 {
    public final int stringId;

    public CustomFontPreferenceLabel(int stringId) {
        this.stringId = stringId;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ComposerImpl composer = (ComposerImpl) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            // 262142 is 0x3FFFE: every bit except bit 0 is set, so all parameters except the text
            // take their defaults.
            TextKt.Text_Nvy7gAk(zzlt.stringResource(stringId, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
