// Stand-in for ML Kit translate's TranslateLanguage (com.google.mlkit:translate), which Maven
// Central does not serve: the language codes ML Kit translates between.
package com.google.mlkit.nl.translate

object TranslateLanguage {
    private val CODES = setOf(
        "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa",
        "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn",
        "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq",
        "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh",
    )

    // Old or other codes of the same languages.
    private val ALIASES = mapOf("iw" to "he", "nb" to "no", "fil" to "tl")

    /** The ML Kit code of a language tag such as "de", or null if ML Kit does not translate it. */
    @JvmStatic
    fun fromLanguageTag(tag: String): String? {
        val code = tag.trim().lowercase()
        return (ALIASES[code] ?: code).takeIf { it in CODES }
    }

    @JvmStatic
    fun getAllLanguages(): List<String> = CODES.sorted()
}
