package helium314.keyboard.settings.screens

import android.view.inputmethod.InputMethodSubtype
import androidx.compose.runtime.Composable
import helium314.keyboard.settings.Setting
import helium314.keyboard.settings.preferences.BackgroundImagePref

/**
 * Re-invokes one composable with captured arguments. With classId 0 it calls SubtypeRow with an
 * InputMethodSubtype; any other value calls BackgroundImagePref with a Setting.
 */
class LanguageScreenLambda(
    val target: Any?,
    val flag: Boolean,
    val changed: Int,
    val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // target must match the branch's type, or the cast throws ClassCastException.
        when (classId) {
            0 -> SubtypeRow(target as InputMethodSubtype, flag)
            else -> BackgroundImagePref(target as Setting, flag)
        }
    }
}
