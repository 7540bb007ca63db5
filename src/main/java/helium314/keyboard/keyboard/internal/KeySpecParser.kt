package helium314.keyboard.keyboard.internal

/**
 * Key specs as settings and layouts write them: "label" or "label|output". An output of one
 * code point is typed as that code; a longer one as text ([CODE_OUTPUT_TEXT]).
 */
object KeySpecParser {
    const val CODE_OUTPUT_TEXT = -902

    // a leading '|' belongs to the label, so "|" is the key for the bar itself
    private fun separator(spec: String) = spec.indexOf('|', 1).takeIf { it in 1 until spec.length - 1 } ?: -1

    @JvmStatic
    fun getLabel(spec: String): String = separator(spec).let { if (it < 0) spec else spec.substring(0, it) }

    private fun output(spec: String) = separator(spec).let { if (it < 0) spec else spec.substring(it + 1) }

    @JvmStatic
    fun getCode(spec: String): Int = codeOf(output(spec))

    /** The code a key typing [text] has. */
    @JvmStatic
    fun codeOf(text: String): Int =
        if (text.isNotEmpty() && text.codePointCount(0, text.length) == 1) text.codePointAt(0) else CODE_OUTPUT_TEXT

    /** The text a key with [code] [CODE_OUTPUT_TEXT] types; null for keys typing a single code. */
    @JvmStatic
    fun getOutputText(code: Int, spec: String): String? = if (code == CODE_OUTPUT_TEXT) output(spec) else null
}
