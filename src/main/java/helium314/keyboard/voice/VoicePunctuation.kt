package helium314.keyboard.voice

/**
 * Turns a raw speech-recognition transcript into readable text: resolves spoken punctuation
 * phrases into their marks, adds commas around common connectives and intro words, and fixes
 * capitalization.
 *
 * Keys are BCP-47 tags by language prefix ("en-US" → "en").
 *
 * The pipeline ([format]):
 *  1. resolve spoken punctuation/newline phrases into their marks;
 *  2. add a comma before common connectives and after an opening intro word;
 *  3. capitalize sentence starts.
 */
object VoicePunctuation {

    /** A structural mark a spoken phrase maps to; [attachToPrevious] marks are appended without a space. */
    class Mark(val text: String, val attachToPrevious: Boolean = true)

    /** Languages the comma step is skipped for. */
    val NO_TERMINAL_PERIOD: Set<String> = setOf("", "", "", "")

    /** Languages without spaces between words; the comma step assumes spaced text and is skipped. */
    val IDEOGRAPHIC: Set<String> = setOf("", "", "")

    /** Characters trimmed from a word before looking it up, and that suppress an inserted comma. */
    val PUNCTUATION: Set<Char> = "".toSet()

    /** Characters skipped before a sentence break: a closer ends its sentence rather than
     *  interrupting it. */
    val CLOSERS: Set<Char> = "".toSet()

    /** Conjunctions and subordinators that get a comma inserted before them, by language. */
    val COMMA_BEFORE: Map<String, Set<String>> = mapOf(
        "" to setOf(
            "", "",
            "", "", "",
            "", "",
            "", "",
            "", "",
            "", "",
            "",
        ),
        "" to setOf(
            "", "",
            "", "", "",
            "", "", "",
        ),
        "" to setOf("but", "however", "although", "though", "because", "which", "whereas"),
        "" to setOf("aber", "", "damit", "weil", "sondern"),
        "" to setOf("pero", "aunque", "porque", "sino"),
        "" to setOf("mais", "bien", "parce", "cependant"),
    )

    /** Head words that signal a question, by language; not used by [format]. */
    private val QUESTION_WORDS: Map<String, Set<String>> = mapOf(
        "" to setOf(
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "",
            "", "",
            "", "",
            "", "",
        ),
        "" to setOf(
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "",
            "", "",
        ),
        "" to setOf(
            "who", "what", "where", "when", "why", "how", "which", "whose", "can",
            "could", "", "does", "did", "", "are", "will", "would", "should", "may", "shall",
        ),
        "" to setOf("", "was", "", "wann", "warum", "", "welche", "welcher", "kannst", "können", "darf", "soll"),
        "" to setOf("", "quién", "dónde", "cuándo", "", "", "", "cuánto", "puedes"),
        "" to setOf("", "", "", "quand", "", "comment", "quel", "quelle", "combien", "peux", "pouvez"),
    )

    /** Words that signal an exclamation, by language; not used by [format]. */
    private val EXCLAMATION_WORDS: Map<String, Set<String>> = mapOf(
        "" to setOf(
            "", "", "",
            "", "",
            "", "",
            "",
            "", "",
            "", "",
        ),
        "" to setOf(
            "", "", "",
            "", "",
            "", "",
        ),
        "" to setOf("", "great", "awesome", "cool", "congratulations", "congrats", "bravo", "excellent", "amazing"),
        "" to setOf("", "super", "toll", "klasse", "bravo"),
        "" to setOf("", "genial", "increíble", "felicidades", "bravo"),
        "" to setOf("", "génial", "bravo", "super"),
    )

    /** Words that get a comma after them when they open the text, by language. */
    val INTRO_WORDS: Map<String, Set<String>> = mapOf(
        "" to setOf(
            "",
            "", "",
            "", "",
            "", "",
            "", "",
            "", "",
            "", "",
        ),
        "" to setOf(
            "",
            "", "",
            "", "",
            "",
        ),
        "" to setOf(
            "actually", "honestly", "basically", "well", "listen", "look", "anyway",
            "firstly", "secondly", "finally",
        ),
        "" to setOf("übrigens", "natürlich", "vielleicht", "also"),
        "" to setOf("bueno", "claro", "además", "finalmente"),
        "" to setOf("bref", "bien", "écoute", "enfin"),
    )

    /** Characters after which the next word starts a sentence. */
    val SENTENCE_END: Set<Char> = "".toSet()

    /** Spoken punctuation phrases mapped to their marks, by language. */
    val COMMANDS: Map<String, Map<String, Mark>> = mapOf(
        "" to mapOf(
            "" to Mark(","),
            "" to Mark("."),
            "точка с запятой" to Mark(";"),
            "" to Mark(":"),
            "вопросительный знак" to Mark("?"),
            "знак вопроса" to Mark("?"),
            "восклицательный знак" to Mark("!"),
            "" to Mark(""),
            "" to Mark("", attachToPrevious = false),
            "" to Mark("-"),
            "" to Mark("\"", attachToPrevious = false),
            "открыть скобку" to Mark("(", attachToPrevious = false),
            "закрыть скобку" to Mark(")"),
            "новая строка" to Mark("\n"),
            "с новой строки" to Mark("\n"),
            "новый абзац" to Mark("\n\n"),
            "" to Mark("\n\n"),
        ),
        "" to mapOf(
            "comma" to Mark(","),
            "period" to Mark("."),
            "full stop" to Mark("."),
            "semicolon" to Mark(";"),
            "colon" to Mark(":"),
            "question mark" to Mark("?"),
            "exclamation mark" to Mark("!"),
            "exclamation point" to Mark("!"),
            "ellipsis" to Mark(""),
            "dash" to Mark("", attachToPrevious = false),
            "hyphen" to Mark("-"),
            "quote" to Mark("\"", attachToPrevious = false),
            "open parenthesis" to Mark("(", attachToPrevious = false),
            "close parenthesis" to Mark(")"),
            "new line" to Mark("\n"),
            "new paragraph" to Mark("\n\n"),
        ),
    )

    /** Spoken undo phrases, by language. */
    val UNDO: Map<String, Set<String>> = mapOf(
        "" to setOf(""),
        "" to setOf("undo", "scratch that"),
    )

    /**
     * Apply punctuation words, commas and capitalization to [text], in [languageTag]'s language.
     * [precededBy] is the transcript immediately before the text being formatted; it's used only for
     * utterance-start capitalization.
     */
    fun format(text: String, languageTag: String, precededBy: String): String {
        val lang = languageTag.substringBefore('-').lowercase()
        var body = text.trim()
        COMMANDS[lang]?.let { table -> body = attachPunctuation(body, table) }
        if (body.isEmpty()) return body
        if (lang !in NO_TERMINAL_PERIOD && lang !in IDEOGRAPHIC) body = addCommas(body, lang)
        return capitalizeAsRecognized(body, precededBy)
    }

    /**
     * Replace spoken phrases from [table] with their marks: marks that attach to the previous word are
     * appended directly, others after a space, and newline marks drop the spaces around them; the word
     * after an opening parenthesis or quote follows it without a space. Matching
     * is case-insensitive, trying up to 3-word phrases so multi-word marks win over their single-word
     * prefixes.
     */
    private fun attachPunctuation(body: String, table: Map<String, Mark>): String {
        val words = body.split(' ').filter { it.isNotEmpty() }
        if (words.isEmpty()) return body
        val out = StringBuilder()
        var i = 0
        var opened = false
        while (i < words.size) {
            var len = 3
            var mark: Mark? = null
            while (len > 0) {
                if (i + len <= words.size) {
                    val phrase = words.subList(i, i + len)
                        .joinToString(" ") { word -> word.trim { it in PUNCTUATION } }
                        .lowercase()
                    mark = table[phrase]
                    if (mark != null) break
                }
                len--
            }
            if (mark == null) {
                if (out.isNotEmpty() && !out.endsWith('\n') && !opened) out.append(' ')
                out.append(words[i])
                opened = false
                i++
                continue
            }
            val markText = mark.text
            if (markText == "\n" || markText == "\n\n") {
                while (out.isNotEmpty() && out.last() == ' ') out.setLength(out.length - 1)
                out.append(markText)
            } else if (mark.attachToPrevious) {
                out.append(markText)
            } else {
                if (out.isNotEmpty()) out.append(' ')
                out.append(markText)
                // A quote opens when it leaves an odd number of quotes.
                opened = markText == "(" || (markText == "\"" && out.count { it == '"' } % 2 == 1)
            }
            i += len
        }
        return out.toString()
    }

    /** Add a comma before [COMMA_BEFORE] words and after an opening [INTRO_WORDS] word. */
    private fun addCommas(body: String, lang: String): String {
        val before = COMMA_BEFORE[lang] ?: emptySet()
        val intro = INTRO_WORDS[lang] ?: emptySet()
        val words = body.split(' ').filter { it.isNotEmpty() }
        if (words.isEmpty()) return body
        val out = StringBuilder()
        words.forEachIndexed { index, word ->
            val bare = word.trim { it in PUNCTUATION }.lowercase()
            if (index > 0 && bare in before && !out.endsWith(",")
                && (out.isEmpty() || out.last() !in PUNCTUATION)
            ) {
                out.append(',')
            }
            if (index > 0) out.append(' ')
            out.append(word)
            if (index == 0 && bare in intro && word.last().isLetterOrDigit()) out.append(',')
        }
        return out.toString()
    }

    /**
     * Capitalize the first word of each sentence, where a sentence starts after a [SENTENCE_END]
     * character, or at the start of [body] when [precededBy] ends a sentence or is blank.
     */
    private fun capitalizeAsRecognized(body: String, precededBy: String): String {
        var last = precededBy.length - 1
        while (last >= 0 && (precededBy[last].isWhitespace() || precededBy[last] in CLOSERS)) last--
        var sentenceStart = last < 0 || precededBy[last] in SENTENCE_END
        val out = StringBuilder(body.length)
        var pos = 0
        while (pos < body.length) {
            val c = body[pos]
            if (!c.isLetter()) {
                out.append(c)
                if (c in SENTENCE_END) sentenceStart = true
                pos++
                continue
            }
            var end = pos
            while (end < body.length && !body[end].isWhitespace()) end++
            val word = body.substring(pos, end)
            val cased = if (sentenceStart) {
                word.replaceFirstChar { it.uppercaseChar() }
            } else {
                // Words with an uppercase second letter (acronyms) keep their case.
                val second = word.getOrNull(1)
                if (second == null || !second.isLetter() || !second.isUpperCase()) {
                    val letters = word.trimEnd { !it.isLetter() }
                    if (letters != "" && !letters.startsWith("") && !letters.startsWith("")) {
                        word.replaceFirstChar { it.lowercaseChar() }
                    } else {
                        word
                    }
                } else {
                    word
                }
            }
            out.append(cased)
            sentenceStart = word.trimEnd { it in CLOSERS }.last() in SENTENCE_END
            pos = end
        }
        return out.toString()
    }
}
