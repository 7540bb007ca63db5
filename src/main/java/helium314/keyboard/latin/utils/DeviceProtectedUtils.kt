/*
 * Gets the app's default SharedPreferences from device-protected storage on API 24 and up, and
 * from the given context below that; both top-level helpers forward to it.
 */
package helium314.keyboard.latin.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager

/** The settings live in device-protected storage, so the keyboard can read them before unlock. */
object DeviceProtectedUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSharedPreferences(context: Context): SharedPreferences {
        // Below API 24 there is no device-protected storage, so the plain context is used.
        val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context
        return PreferenceManager.getDefaultSharedPreferences(storage)
    }
}

@JvmName("prefsOf")
fun prefs(context: Context): SharedPreferences = DeviceProtectedUtils.getSharedPreferences(context)

fun Context.prefs(): SharedPreferences = DeviceProtectedUtils.getSharedPreferences(this)
