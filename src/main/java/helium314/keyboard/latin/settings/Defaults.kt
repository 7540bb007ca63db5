package helium314.keyboard.latin.settings

/** Default values of settings that depend on the device, set once at the start. */
object Defaults {
    @JvmField
    var PREF_GESTURE_DYNAMIC_PREVIEW_FOLLOW_SYSTEM = true

    @JvmField
    var PREF_POPUP_ON = true
}
