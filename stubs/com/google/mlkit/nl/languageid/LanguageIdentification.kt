// Stand-in for ML Kit language-id's LanguageIdentification (com.google.mlkit:language-id), which
// Maven Central does not serve. The identification is done by the served
// com.optimaize.languagedetector:language-detector with its built-in language profiles.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetector
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories
import java.util.concurrent.Executors

object LanguageIdentification {
    private val worker = Executors.newSingleThreadExecutor()

    private val detector: LanguageDetector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readAllBuiltIn())
            .build()
    }

    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        override fun identifyLanguage(text: String): Task<String> = Tasks.call(worker) {
            val textObject = CommonTextObjectFactories.forDetectingShortCleanText().forText(text)
            val found = detector.detect(textObject)
            if (found.isPresent) found.get().language else LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG
        }

        // This stub's close releases nothing, and the shared detector and worker stay in use; ML
        // Kit's close releases the client's resources.
        override fun close() {}
    }
}
