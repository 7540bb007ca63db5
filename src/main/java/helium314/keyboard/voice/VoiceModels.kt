package helium314.keyboard.voice

import android.util.Log
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel

/**
 * Какие языки перевода скачаны на телефон (ML Kit кладёт их сам).
 */
object VoiceModels {

    enum class State { MISSING, DOWNLOADING, READY }

    /** Менеджер моделей ML Kit, запомненный после первого удачного получения. */
    @Volatile
    private var manager: RemoteModelManager? = null

    /** Коды языков, модели которых уже лежат на телефоне. */
    @Volatile
    private var ready: Set<String> = emptySet()

    /** Список моделей уже читали (удачно или нет). */
    @Volatile
    var loaded = false
        private set

    /** Что качается сейчас: код языка → колбэки ожидающих. Общий, чтобы один язык
     *  не поставился в очередь дважды. */
    private val downloading = LinkedHashMap<String, MutableList<(Boolean) -> Unit>>()

    /** Кого звать, когда состояние моделей меняется. */
    val listeners = ArrayList<() -> Unit>(2)

    /** Тег языка в код ML Kit; если полный тег («ru-RU») не распознан, пробуем часть до дефиса. */
    fun code(tag: String): String? =
        TranslateLanguage.fromLanguageTag(tag)
            ?: TranslateLanguage.fromLanguageTag(tag.substringBefore('-').lowercase())

    fun state(languageTag: String): State {
        // A tag ML Kit does not recognize counts as MISSING.
        val lang = code(languageTag) ?: return State.MISSING
        return when {
            lang in ready -> State.READY
            // The lock is needed because downloading is a plain LinkedHashMap that several threads
            // can reach.
            synchronized(downloading) { lang in downloading } -> State.DOWNLOADING
            else -> State.MISSING
        }
    }

    /** Сможем перевести с языка [tag] на [targetTag]? Нужны обе модели. */
    fun canTranslate(tag: String, targetTag: String): Boolean =
        state(tag) == State.READY && state(targetTag) == State.READY

    /** Коды ML Kit, нужные для [languageTags]; английский добавляется всегда. */
    fun requiredFor(languageTags: Collection<String>): List<String> =
        (languageTags + "en").mapNotNull(VoiceModels::code).distinct()

    /** Подтягивает список со смартфона. */
    fun refresh() {
        // Without a manager, loaded stays false.
        val mgr = manager() ?: return
        mgr.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { models ->
                ready = models.mapTo(HashSet(models.size)) { it.language }
                // loaded becomes true even when reading fails, so anyone waiting on it stops
                // waiting.
                loaded = true
                notifyChanged()
            }
            .addOnFailureListener { error ->
                Log.w(TAG, "не удалось прочитать список пакетов", error)
                loaded = true
                notifyChanged()
            }
    }

    /** Качает модель, если её ещё нет или ещё не взялись. Колбэк – добралось ли/получилось ли. */
    fun download(languageTag: String, callback: (Boolean) -> Unit) {
        val lang = code(languageTag) ?: run {
            Log.w(TAG, "ML Kit не знает язык $languageTag")
            callback(false)
            return
        }
        // A ready model answers at once, without taking the lock.
        if (lang in ready) {
            callback(true)
            return
        }
        val mgr = manager() ?: run {
            callback(false)
            return
        }
        // Only the first caller for a language starts the download; later callers just add their
        // callback to its waiters.
        val first = synchronized(downloading) {
            val waiters = downloading[lang]
            if (waiters == null) {
                downloading[lang] = mutableListOf(callback)
                true
            } else {
                waiters.add(callback)
                false
            }
        }
        if (!first) return // пакет уже летит: просто дождёмся его конца.
        notifyChanged()
        Log.i(TAG, "качаю пакет $lang")
        val task = mgr.download(
            TranslateRemoteModel.Builder(lang).build(),
            DownloadConditions.Builder().build(),
        )
        task
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                // A new set replaces the old one, so readers of the volatile field never see it
                // half-updated.
                ready = ready + lang
                finishDownload(lang, true)
            }
            .addOnFailureListener { error ->
                Log.w(TAG, "пакет $lang не скачался", error)
                finishDownload(lang, false)
            }
    }

    /** Качает все недостающие модели; [onResult] получает тег и итог по каждой. */
    fun downloadAllMissing(tags: Collection<String>, onResult: (String, Boolean) -> Unit) {
        for (tag in tags) {
            // Ready or already-downloading tags are skipped, so onResult is called only for
            // missing ones. An unknown tag still gets onResult(tag, false).
            if (state(tag) == State.MISSING) {
                download(tag) { ok -> onResult(tag, ok) }
            }
        }
    }

    internal fun finishDownload(lang: String, ok: Boolean) {
        // The entry is removed before the waiters run, so a waiter that calls download again
        // starts a new download.
        val waiters = synchronized(downloading) { downloading.remove(lang) }.orEmpty()
        // Listeners are notified before the waiters, and by then the language no longer reports
        // DOWNLOADING.
        notifyChanged()
        for (waiter in waiters) waiter(ok)
    }

    private fun notifyChanged() {
        // Iterating over a copy lets a listener add or remove listeners while being called.
        for (listener in ArrayList(listeners)) listener()
    }

    /**
     * Only success is cached; after a failure the next call tries getInstance again.
     */
    private fun manager(): RemoteModelManager? {
        manager?.let { return it }
        return runCatching { RemoteModelManager.getInstance() }
            .onFailure {
                Log.w(TAG, "ML Kit недоступен — список пакетов прочитать нечем", it)
            }
            .getOrNull()
            ?.also { manager = it }
    }

    private const val TAG = "VoiceModels"
}
