package helium314.keyboard.voice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import helium314.keyboard.latin.utils.prefs
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Модели Opus-MT для точного перевода: какие шаги нужны паре языков, скачаны ли они, и их
 * скачивание с сервера моделей в filesDir/opus/<from>-<to>.
 */
object OpusModels {

    /** Один шаг цепочки: модель с языка [from] на [to]. */
    data class Hop(val from: String, val to: String) {
        val folder: String get() = "$from-$to"
    }

    enum class State { MISSING, DOWNLOADING, READY }

    /** Languages with models to and from English; other pairs go through English. */
    private val LANGUAGES = setOf("en", "ru", "uk", "de", "fr", "es", "it", "tr", "ar", "zh", "ja")

    /** Models that translate into several languages need the target token first. */
    val TARGET_TOKENS: Map<Hop, String> = mapOf(Hop("en", "zh") to ">>cmn_Hans<<")

    /** The files of a hop that OpusTranslator loads, in download order. */
    val FILES = listOf("source.spm", "vocab.json", "encoder_model_int8.onnx", "decoder_model_merged_int8.onnx")

    /** Preference with the address of the model server, e.g. "http://127.0.0.1:8080". */
    const val SERVER_PREF = "voice_model_server"

    /** Lock of the batch: [percent], [batchOk], [batchFailed]. */
    val downloading = Any()

    /** Hops downloading now, by folder, with their percent. */
    val percent: MutableMap<String, Int> = ConcurrentHashMap()
    var batchOk = 0
        private set
    var batchFailed = 0
        private set
    private var batchSize = 0

    /** Told on the main thread of every change of the downloads. */
    val listeners: MutableList<Runnable> = CopyOnWriteArrayList()

    private val worker = Executors.newSingleThreadExecutor()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** The language of a tag: "en-US" gives "en"; null for a blank tag. */
    fun language(tag: String): String? =
        tag.substringBefore('-').substringBefore('_').trim().lowercase(Locale.ROOT).takeIf { it.isNotEmpty() }

    /** The hops from [source] to [target], through English when neither is English; null without models. */
    fun chain(source: String, target: String): List<Hop>? {
        val from = language(source) ?: return null
        val to = language(target) ?: return null
        if (from == to || from !in LANGUAGES || to !in LANGUAGES) return null
        return if (from == "en" || to == "en") listOf(Hop(from, to)) else listOf(Hop(from, "en"), Hop("en", to))
    }

    /** Panel languages that have a chain from [myLanguage], one per language. */
    fun targets(myLanguage: String, panel: List<String>): List<String> =
        panel.filter { !chain(myLanguage, it).isNullOrEmpty() }.distinctBy { language(it) }

    /** Every hop of [chain] has its files in [base]. */
    fun isReady(base: File, chain: List<Hop>): Boolean = chain.all { hop ->
        val dir = File(base, hop.folder)
        listOf("source.spm", "vocab.json", "encoder_model_int8.onnx").all { File(dir, it).length() > 0 } &&
            (File(dir, "decoder_model_merged_int8.onnx").length() > 0 ||
                File(dir, "decoder_model_quantized.onnx").length() > 0)
    }

    fun state(dir: File, hop: Hop): State = when {
        hop.folder in percent -> State.DOWNLOADING
        isReady(dir, listOf(hop)) -> State.READY
        else -> State.MISSING
    }

    fun isBusy(): Boolean = synchronized(downloading) { percent.isNotEmpty() }

    /** Percent of the whole batch; finished hops count as whole. */
    fun overallPercent(): Int = synchronized(downloading) {
        if (batchSize == 0) 0
        else ((batchSize - percent.size) * 100 + percent.values.sum()) / batchSize
    }

    /**
     * Downloads the hops that are neither ready nor downloading, one after another, and runs
     * OpusDownloadService while the batch lasts. A new batch starts when the last one is over.
     */
    fun download(context: Context, hops: Collection<Hop>) {
        val app = context.applicationContext ?: context
        val base = File(app.filesDir, "opus")
        val server = app.prefs().getString(SERVER_PREF, null)?.trim()?.trimEnd('/')
        val queued = synchronized(downloading) {
            if (percent.isEmpty()) {
                batchOk = 0
                batchFailed = 0
                batchSize = 0
            }
            hops.distinct().filter { it.folder !in percent && !isReady(base, listOf(it)) }
                .onEach { percent[it.folder] = 0; batchSize++ }
        }
        if (queued.isEmpty()) return
        notifyChanged()
        val intent = Intent(app, OpusDownloadService::class.java)
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) app.startForegroundService(intent)
            else app.startService(intent)
        }.onFailure { Log.w(TAG, "сервис загрузки не запустился", it) }
        for (hop in queued) worker.execute { fetch(base, server, hop) }
    }

    private fun fetch(base: File, server: String?, hop: Hop) {
        val part = File(base, ".part/${hop.folder}")
        val ok = runCatching {
            if (server.isNullOrEmpty()) throw IOException("адрес сервера моделей не задан ($SERVER_PREF)")
            part.deleteRecursively()
            if (!part.mkdirs()) throw IOException("нет папки $part")
            FILES.forEachIndexed { index, name -> fetchFile(URL("$server/${hop.folder}/$name"), File(part, name)) { done ->
                setPercent(hop, (index * 100 + done) / FILES.size)
            } }
            val dir = File(base, hop.folder)
            dir.deleteRecursively()
            if (!part.renameTo(dir)) throw IOException("не переименовать $part")
        }.onFailure {
            Log.w(TAG, "модель ${hop.folder} не скачалась", it)
            part.deleteRecursively()
        }.isSuccess
        synchronized(downloading) {
            percent.remove(hop.folder)
            if (ok) batchOk++ else batchFailed++
        }
        notifyChanged()
    }

    private fun fetchFile(url: URL, file: File, progress: (Int) -> Unit) {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        try {
            if (connection.responseCode != 200) throw IOException("$url: HTTP ${connection.responseCode}")
            val total = connection.contentLengthLong
            var read = 0L
            connection.inputStream.use { input ->
                file.outputStream().use { out ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        read += n
                        if (total > 0) progress((read * 100 / total).toInt())
                    }
                }
            }
            if (total > 0 && read != total) throw IOException("$url: $read of $total bytes")
            progress(100)
        } finally {
            connection.disconnect()
        }
    }

    private fun setPercent(hop: Hop, value: Int) {
        if (percent.put(hop.folder, value) != value) notifyChanged()
    }

    private fun notifyChanged() {
        main.post { for (listener in listeners) listener.run() }
    }

    private const val TAG = "OpusModels"
}
