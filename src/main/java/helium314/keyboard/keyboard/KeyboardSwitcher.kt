package helium314.keyboard.keyboard

import helium314.keyboard.latin.LatinIME

/** Keeps the keyboard view of the input view and switches its layout with the subtype. */
class KeyboardSwitcher(private val ime: LatinIME) {
    var mainKeyboardView: MainKeyboardView? = null
        private set

    fun createMainKeyboardView(): MainKeyboardView =
        MainKeyboardView(ime) { ime.onKey(it) }.also { mainKeyboardView = it }

    /** Shows the rows of the main layout named in the subtype, qwerty when it names none we have. */
    fun setLayout(mainLayoutName: String) {
        mainKeyboardView?.rows = MainKeyboardView.LAYOUTS[mainLayoutName] ?: MainKeyboardView.LAYOUTS.getValue("qwerty")
    }
}
