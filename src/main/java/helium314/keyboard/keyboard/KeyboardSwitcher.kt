package helium314.keyboard.keyboard

import helium314.keyboard.keyboard.internal.KeyboardParams
import helium314.keyboard.keyboard.internal.keyboard_parser.JsonKeyboardParser
import helium314.keyboard.latin.LatinIME
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.LayoutUtilsCustom
import helium314.keyboard.latin.utils.locale
import java.io.File

/** Keeps the keyboard view of the input view and switches its layout with the subtype. */
class KeyboardSwitcher(private val ime: LatinIME) {
    var mainKeyboardView: MainKeyboardView? = null
        private set

    fun createMainKeyboardView(): MainKeyboardView =
        MainKeyboardView(ime) { ime.onKey(it) }.also { mainKeyboardView = it }

    /**
     * Shows the rows of the main layout named in the subtype: one of the user's layout files, or
     * one we have; qwerty when it names none of them or its file doesn't decode.
     */
    fun setLayout(mainLayoutName: String) {
        mainKeyboardView?.rows = userLayoutRows(mainLayoutName)
            ?: MainKeyboardView.LAYOUTS[mainLayoutName] ?: MainKeyboardView.LAYOUTS.getValue("qwerty")
    }

    /** The labels of the user's layout file [name], computed for the current subtype's locale. */
    private fun userLayoutRows(name: String): List<List<String>>? {
        val file = File(LayoutUtilsCustom.getLayoutsDir(LayoutType.MAIN, ime), name).takeIf { it.isFile } ?: return null
        val params = KeyboardParams().apply { ime.currentSubtype?.let { locale = it.locale() } }
        return runCatching { JsonKeyboardParser.computeRows(file.readText(), params) }.getOrNull()
            ?.map { row -> row.map { it.label } }
    }
}
