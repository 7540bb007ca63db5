// Stand-in for ML Kit language-id's LanguageIdentifier (com.google.mlkit:language-id), which Maven
// Central does not serve. identifyLanguage answers a language code, or "und" when unsure.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import java.io.Closeable

interface LanguageIdentifier : Closeable {
    fun identifyLanguage(text: String): Task<String>
    override fun close()

    companion object {
        const val UNDETERMINED_LANGUAGE_TAG = "und"
    }
}
