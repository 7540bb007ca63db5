package helium314.keyboard.latin

import android.view.View
import helium314.keyboard.event.HapticEvent
import helium314.keyboard.latin.settings.Settings

/** Key clicks and vibration, as the settings allow. */
class AudioAndHapticFeedbackManager private constructor() {

    fun performHapticFeedback(view: View?, event: HapticEvent) {
        if (view == null || !Settings.getValues().mVibrateOn) return
        view.performHapticFeedback(event.feedbackConstant)
    }

    companion object {
        private val instance = AudioAndHapticFeedbackManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
