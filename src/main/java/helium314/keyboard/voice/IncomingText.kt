package helium314.keyboard.voice

import com.google.mlkit.nl.translate.TranslateLanguage

object IncomingText {

    /** Замены кодов ML Kit Id перед проверкой языка. */
    private val LANGUAGE_ID_ALIASES = mapOf(
        "fil" to "tl", // Filipino -> Tagalog
    )

    /** Письменность по коду языка; null — для пустого кода, незнакомые коды считаются латиницей. */
    internal fun scriptOfLanguage(lang: String): String? {
        // The region is dropped and case is ignored, so "ru-RU" and "RU" both give "Cyrl". An
        // unlisted non-Latin language counts as "Latn".
        return when (lang.substringBefore('-').lowercase()) {
            "" -> null
            "ru", "uk", "bg", "sr", "mk", "be", "kk", "ky", "mn", "tg" -> "Cyrl"
            "el" -> "Grek"
            "he", "iw", "yi" -> "Hebr"
            "ar", "fa", "ur", "ps" -> "Arab"
            "hi", "mr", "ne" -> "Deva"
            "th" -> "Thai"
            "ja" -> "Kana"
            "ko" -> "Hang"
            "zh", "yue" -> "Hani"
            else -> "Latn"
        }
    }

    private val WHITESPACE = Regex("\\s+")

    /**
     * Число слов: фрагменты между пробелами, в которых есть хотя бы одна буква
     * (многоточие и прочие знаки словами не считаются).
     */
    internal fun wordCount(text: String): Int =
        WHITESPACE.split(text).count { token -> token.any { it.isLetter() } }

    /**
     * Письменность текста по первой букве. null — если букв нет или первая буква
     * вне известных диапазонов.
     */
    fun scriptOf(text: String): String? {
        for (c in text) {
            if (!c.isLetter()) continue
            // Only the first letter decides, so "Привет hello" is "Cyrl". A letter outside these
            // ranges returns null at once without looking at later letters.
            return when (c.code) {
                in 0x0E00..0x0E7F -> "Thai"  // тайское письмо
                in 0x0400..0x04FF, in 0x0500..0x052F -> "Cyrl"  // кириллица + дополнение
                in 0x0600..0x06FF, in 0x0750..0x077F -> "Arab"  // арабское письмо + дополнение
                in 0x0590..0x05FF -> "Hebr"  // иврит
                in 0x0370..0x03FF -> "Grek"  // греческое
                in 0x4E00..0x9FFF, in 0x3400..0x4DBF -> "Hani"  // иероглифы CJK
                in 0x3040..0x30FF -> "Kana" // хирагана + катакана
                in 0xAC00..0xD7AF, in 0x1100..0x11FF -> "Hang" // хангыль
                in 0x0900..0x097F -> "Deva" // деванагари
                in 0x41..0x024F -> "Latn" // латиница (A..U+024F: базовая + расширенная)
                else -> return null
            }
        }
        return null
    }

    /**
     * Нужно ли определять язык черновика: черновик латиницей из 4+ слов,
     * а язык набора пишется не латиницей.
     */
    fun needsIdentification(draft: String, primaryLanguage: String): Boolean {
        val draftScript = scriptOf(draft)
        if (draftScript != "Latn") return false
        if (scriptOfLanguage(primaryLanguage) == "Latn") return false
        return wordCount(draft) >= 4
    }

    /**
     * Вероятный язык текста, если его письменность не совпадает с письменностью языка набора.
     * null: письменность не определена, совпадает с языком набора, либо угаданный язык и есть язык набора.
     *
     * Латиница: код [mlKitCode] берётся только для 4+ слов, если он латинский и известен
     * переводчику ML Kit; иначе — [preferredLanguage], если он латинский, либо "en".
     * Другие письменности: [preferredLanguage], если он той же письменности, иначе язык
     * по умолчанию для этой письменности.
     */
    fun guessLanguage(
        text: String,
        preferredLanguage: String?,
        primaryLanguage: String,
        mlKitCode: String?,
    ): String? {
        val draftScript = scriptOf(text) ?: return null
        val primaryScript = scriptOfLanguage(primaryLanguage)
        // For an empty primary language the script is null, so it never matches a found script.
        // Japanese is also written in kanji, so Hani text under a Kana language counts as a match.
        if (draftScript == primaryScript || (draftScript == "Hani" && primaryScript == "Kana")) return null
        var guessed: String? = preferredLanguage?.substringBefore('-')?.lowercase()
        if (draftScript == "Latn") {
            // Код от ML Kit Id учитываем только для черновика из 4+ слов.
            val candidate = if (wordCount(text) >= 4) {
                // Blank codes, "und" and codes with a '-' subtag are rejected. "fil" becomes "tl"
                // before the checks.
                mlKitCode?.trim()?.lowercase()
                    ?.takeIf { it.isNotEmpty() && it != "und" && '-' !in it }
                    ?.let { LANGUAGE_ID_ALIASES[it] ?: it }
                    ?.takeIf {
                        // A code the translator does not know, or a throwing lookup, rejects the
                        // candidate.
                        scriptOfLanguage(it) == "Latn" &&
                            runCatching { TranslateLanguage.fromLanguageTag(it) != null }.getOrDefault(false)
                    }
            } else {
                null
            }
            if (candidate != null) {
                guessed = candidate
            } else if (guessed == null || scriptOfLanguage(guessed) != "Latn") {
                guessed = "en"
            }
        } else if (guessed == null || scriptOfLanguage(guessed) != draftScript) {
            // Язык по умолчанию для письменности черновика; без него — не трогаем.
            guessed = when (draftScript) {
                "Cyrl" -> "ru"
                "Grek" -> "el"
                "Hebr" -> "iw"
                "Arab" -> "ar"
                "Deva" -> "hi"
                "Thai" -> "th"
                "Kana" -> "ja"
                "Hang" -> "ko"
                "Hani" -> "zh"
                else -> null
            }
        }
        // The region of the primary language is ignored, so primary "de-AT" with guess "de"
        // returns null.
        return if (guessed == null || guessed.equals(primaryLanguage.substringBefore('-'), ignoreCase = true)) null else guessed
    }
}
