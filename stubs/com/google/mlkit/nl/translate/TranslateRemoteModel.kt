// Stand-in for ML Kit translate's TranslateRemoteModel (com.google.mlkit:translate), which Maven
// Central does not serve: the downloadable model of one language.
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel

class TranslateRemoteModel private constructor(val language: String) : RemoteModel(language) {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
