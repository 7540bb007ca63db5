package helium314.keyboard.event

import android.view.HapticFeedbackConstants

/** What the keyboard gives haptic feedback for, with the system's feedback constant for it. */
enum class HapticEvent(val feedbackConstant: Int) {
    KEY_PRESS(HapticFeedbackConstants.KEYBOARD_TAP),
    KEY_LONG_PRESS(HapticFeedbackConstants.LONG_PRESS),
}
