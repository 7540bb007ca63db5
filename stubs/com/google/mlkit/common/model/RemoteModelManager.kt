// Stand-in for ML Kit common's RemoteModelManager (com.google.mlkit:common), which Maven Central
// does not serve. It keeps a real record of the downloaded translation models in the app's storage
// (one file per language under noBackupFilesDir/mlkit_translate_models); English is built in. A
// download needs a network and waits for one.
package com.google.mlkit.common.model

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RemoteModelManager private constructor(private val context: Context) {

    private val dir get() = File(context.noBackupFilesDir, "mlkit_translate_models")

    /** Languages whose models are on the device. */
    private fun downloadedLanguages(): Set<String> =
        (dir.list()?.toSet() ?: emptySet()) + "en"

    @Suppress("UNCHECKED_CAST")
    fun <T : RemoteModel> getDownloadedModels(type: Class<T>): Task<Set<T>> = Tasks.call(worker) {
        if (type != TranslateRemoteModel::class.java) emptySet<T>()
        else downloadedLanguages().mapTo(HashSet()) { TranslateRemoteModel.Builder(it).build() as T }
    }

    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void?> {
        val language = (model as TranslateRemoteModel).language
        val done = TaskCompletionSource<Void?>()
        attempt(language, done)
        return done.task
    }

    // Like a download of the real library, one without a network waits for it, checking again
    // every few seconds.
    private fun attempt(language: String, done: TaskCompletionSource<Void?>) {
        worker.execute {
            try {
                if (language != "en" && !File(dir, language).exists()) {
                    val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                        ?.activeNetworkInfo
                    if (network == null || !network.isConnected) {
                        retries.schedule({ attempt(language, done) }, 5, TimeUnit.SECONDS)
                        return@execute
                    }
                    dir.mkdirs()
                    File(dir, language).writeText("translate model $language\n")
                }
                done.setResult(null)
            } catch (e: Exception) {
                done.setException(e)
            }
        }
    }

    internal fun isDownloaded(language: String) = language == "en" || File(dir, language).exists()

    companion object {
        private val worker: Executor = Executors.newSingleThreadExecutor()

        private val retries = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

        @SuppressLint("PrivateApi")
        @JvmStatic
        fun getInstance(): RemoteModelManager {
            // ML Kit takes the application context from its own start-up provider.
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context? ?: throw IllegalStateException("ML Kit is not initialized")
            return RemoteModelManager(app)
        }
    }
}
