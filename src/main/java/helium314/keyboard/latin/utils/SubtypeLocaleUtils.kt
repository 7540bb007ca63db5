package helium314.keyboard.latin.utils

import android.content.Context
import android.content.res.Resources

/** Display names of subtypes; initialised once by App under its own lock. */
object SubtypeLocaleUtils {
    @JvmField
    var initialized = false
    private var resources: Resources? = null

    fun initLocked(context: Context) {
        resources = context.resources
    }
}
