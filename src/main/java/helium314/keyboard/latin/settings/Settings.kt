package helium314.keyboard.latin.settings

import android.content.Context
import android.content.SharedPreferences
import helium314.keyboard.latin.common.Colors

/** The values the keyboard reads, made anew from the preferences when they change. */
class SettingsValues(prefs: SharedPreferences?) {
    @JvmField
    val mColors = Colors()

    @JvmField
    val mVibrateOn = prefs?.getBoolean("vibrate_on", true) ?: true
}

/** Holds the app's preferences and the values made from them; App sets the context and prefs. */
class Settings private constructor() : SharedPreferences.OnSharedPreferenceChangeListener {
    @JvmField
    var mContext: Context? = null

    @JvmField
    var mPrefs: SharedPreferences? = null

    @Volatile
    private var values: SettingsValues? = null

    val current: SettingsValues
        get() = values ?: SettingsValues(mPrefs).also { values = it }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        values = SettingsValues(prefs)
    }

    companion object {
        private val instance = Settings()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getValues() = instance.current
    }
}
