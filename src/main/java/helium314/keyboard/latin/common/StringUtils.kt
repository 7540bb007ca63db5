package helium314.keyboard.latin.common

private val whitespace = Regex("\\s+")

/** The words of [text], split at runs of whitespace, without empty ones. */
fun splitOnWhitespace(text: String): List<String> = text.split(whitespace).filter { it.isNotEmpty() }

fun newSingleCodePointString(codePoint: Int): String = StringBuilder(2).appendCodePoint(codePoint).toString()
