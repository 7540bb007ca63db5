// Stand-in for ML Kit translate's Translation (com.google.mlkit:translate), which Maven Central
// does not serve. Models come from the stand-in RemoteModelManager. The on-device translation
// engine can't be had: this plain engine answers the text tagged with the target language, for
// example "[de] hello", once both models are downloaded.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import java.util.concurrent.Executors

object Translation {
    private val engine = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = object : Translator {
        @Volatile private var closed = false

        override fun downloadModelIfNeeded(conditions: DownloadConditions): Task<Void?> {
            val manager = RemoteModelManager.getInstance()
            return manager.download(TranslateRemoteModel.Builder(options.sourceLanguage).build(), conditions)
                .onSuccessTask(engine) {
                    manager.download(TranslateRemoteModel.Builder(options.targetLanguage).build(), conditions)
                }
        }

        override fun translate(text: String): Task<String> = Tasks.call(engine) {
            check(!closed) { "translator closed" }
            val manager = RemoteModelManager.getInstance()
            for (language in listOf(options.sourceLanguage, options.targetLanguage)) {
                check(manager.isDownloaded(language)) { "model $language is not downloaded" }
            }
            "[${options.targetLanguage}] $text"
        }

        override fun close() {
            closed = true
        }
    }
}
