package helium314.keyboard.settings.screens;

import android.view.inputmethod.InputMethodSubtype;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import helium314.keyboard.settings.Setting;
import helium314.keyboard.settings.preferences.PreferenceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes one composable with captured arguments. With $r8$classId 0 it
 * calls SubtypeRow with an InputMethodSubtype; any other value calls BackgroundImagePref with a
 * Setting.
 */
public final class LanguageScreenLambda implements Function2 {
    public final int $r8$classId;
    public final Object target;
    public final boolean flag;
    public final int changed;

    public LanguageScreenLambda(Object enabled, boolean flag, int changed, int classId) {
        this.$r8$classId = classId;
        this.target = enabled;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // target must match the branch's type, or the cast throws ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                InputMethodSubtype subtype = (InputMethodSubtype) this.target;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Integer) flagsArg).intValue();
                // Bit 0 is ORed in so that the restarted call executes instead of skipping.
                int changedInstance = AnchoredGroupPath.updateChangedFlags(this.changed | 1);
                DiagScreenKt.SubtypeRow(subtype, this.flag, composer, changedInstance);
                break;
            default:
                Setting setting = (Setting) this.target;
                ComposerImpl settingComposer = (ComposerImpl) composerArg;
                ((Integer) flagsArg).intValue();
                int changedInstance2 = AnchoredGroupPath.updateChangedFlags(this.changed | 1);
                PreferenceKt.BackgroundImagePref(setting, this.flag, settingComposer, changedInstance2);
                break;
        }
        return Unit.INSTANCE;
    }
}
