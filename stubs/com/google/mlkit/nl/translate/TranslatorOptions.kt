// Stand-in for ML Kit translate's TranslatorOptions (com.google.mlkit:translate), which Maven
// Central does not serve.
package com.google.mlkit.nl.translate

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source: String? = null
        private var target: String? = null
        fun setSourceLanguage(language: String) = apply { source = language }
        fun setTargetLanguage(language: String) = apply { target = language }
        fun build() = TranslatorOptions(
            requireNotNull(source) { "source language not set" },
            requireNotNull(target) { "target language not set" },
        )
    }
}
