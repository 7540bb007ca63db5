package helium314.keyboard.latin

import android.content.Context
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager

/** The system's input method manager as this keyboard sees it, with its own info cached. */
class RichInputMethodManager private constructor() {
    var imm: InputMethodManager? = null
    var context: Context? = null
    var inputMethodInfoCache: InputMethodInfoCache? = null

    val isInitializedInternal: Boolean
        get() = imm != null

    fun refreshSubtypeCaches() {
        inputMethodInfoCache?.clear()
    }

    /** This keyboard's InputMethodInfo, looked up when first needed and dropped when cleared. */
    class InputMethodInfoCache(private val imm: InputMethodManager, private val packageName: String) {
        private var info: InputMethodInfo? = null

        @Synchronized
        fun clear() {
            info = null
        }
    }

    companion object {
        private val instance = RichInputMethodManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
