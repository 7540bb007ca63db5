package helium314.keyboard.voice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import helium314.keyboard.latin.utils.prefs
import java.io.File
import java.util.Locale
import java.util.concurrent.RejectedExecutionException

/**
 * Переводит текст фразы, уже распознанной офлайн-движком.
 *
 * Два пути:
 *  - OPUS: когда в настройках включён точный перевод и модели цепочки скачаны;
 *  - ML Kit: во всех остальных случаях и как запасной путь для OPUS.
 *
 * Каждое ожидание ограничено сроком, который отменяется, когда ответ пришёл сам.
 * Клиент ML Kit закрывается только тогда, когда на нём не осталось запросов.
 * Клиентов держится не больше трёх, давно не использованные вытесняются.
 */
internal class VoiceTranslator(
    context: Context?,
) {
    // Фабрика клиентов ML Kit.
    private val clients: (TranslatorOptions) -> Translator? = { Translation.getClient(it) }

    // Без основного цикла сроки не взводятся, а перевод всё равно идёт.
    private val poster: Poster =
        runCatching { Handler(Looper.getMainLooper()) }.getOrNull()
            ?.let { handler ->
                object : Poster {
                    override fun postDelayed(delayMillis: Long, task: () -> Unit): () -> Unit {
                        val runnable = Runnable(task)
                        handler.postDelayed(runnable, delayMillis)
                        // The returned lambda cancels the timeout if it has not run yet.
                        return { handler.removeCallbacks(runnable) }
                    }
                }
            }
            ?: object : Poster {
                // There is no main looper, so the task is never scheduled and no timeout fires.
                override fun postDelayed(delayMillis: Long, task: () -> Unit): () -> Unit = NOTHING_TO_DISARM
            }

    // Тег BCP-47 из настроек голоса («en-US») в код ML Kit («en»). Если тег целиком
    // не узнан, пробуется только язык. null — ML Kit такого языка не знает.
    private fun mlKitCode(tag: String): String? =
        TranslateLanguage.fromLanguageTag(tag)
            ?: TranslateLanguage.fromLanguageTag(tag.substringBefore('-').lowercase(Locale.ROOT))

    /** Отложенный постинг, который умеет отзывать запланированную задачу. */
    interface Poster {
        /** Ставит задачу с задержкой и возвращает её отмену. */
        fun postDelayed(delayMillis: Long, task: () -> Unit): () -> Unit
    }

    /**
     * Every outcome carries either the translated text or the original phrase, so the caller
     * always has something to insert.
     */
    sealed interface Result {
        data class Text(val value: String) : Result
        data class ModelMissing(val original: String) : Result
        // original — распознанное движком, отдаётся как есть.
        data class Failed(val original: String, val cause: Throwable?) : Result
    }

    private class Entry(val key: String, val translator: Translator) {
        var ready = false

        // Число незавершённых запросов к клиенту: вытесненный клиент закрывается,
        // только когда их не осталось.
        var inFlight = 0
        var retired = false
    }

    // Порядок вставки: первым идёт давно не использованная пара.
    private val cache = LinkedHashMap<String, Entry>()

    /**
     * Called once per finished request. A retired client closes only when its last outstanding
     * request settles here.
     */
    private fun Entry.settle() {
        inFlight--
        if (retired && inFlight <= 0) runCatching { translator.close() }
    }

    /**
     * An evicted client with requests still running stays open. The last settle call closes it.
     */
    private fun Entry.retire() {
        retired = true
        if (inFlight <= 0) runCatching { translator.close() }
    }

    /**
     * If posting throws, the wait continues without a deadline.
     */
    private fun arm(ms: Long, task: () -> Unit): () -> Unit =
        runCatching { poster.postDelayed(ms, task) }
            .getOrElse {
                Log.w(TAG, "срок не взвёлся — задача останется без таймаута", it)
                NOTHING_TO_DISARM
            }

    /**
     * Without a context, or if setup throws, this is null and only ML Kit is used.
     */
    private val opus: OpusTranslator? =
        if (context !== null) {
            runCatching { OpusTranslator(File(context.filesDir, "opus")) }.getOrNull()
        } else null

    private val settings =
        if (context !== null) runCatching { VoiceSettings(context.prefs()) }.getOrNull()
        else null

    /** Заранее запрашивает модель ML Kit для пары; onDone получает, готова ли она. */
    fun preload(sourceTag: String, targetTag: String, onDone: (Boolean) -> Unit = {}) {
        // An unknown language reports false. Identical codes report true without creating a
        // client.
        val source = mlKitCode(sourceTag) ?: return onDone(false)
        val target = mlKitCode(targetTag) ?: return onDone(false)
        if (source == target) return onDone(true)
        val entry = obtain(source, target) ?: return onDone(false)
        // A model already known to be ready skips the download.
        if (entry.ready) return onDone(true)
        entry.inFlight++

        var answered = false
        var disarm: () -> Unit = NOTHING_TO_DISARM
        // The deadline and the completion listener can both fire. The answered flag lets only the
        // first one through, so inFlight drops exactly once and onDone runs once.
        val finish: (Boolean) -> Unit = { ok ->
            if (!answered) {
                answered = true
                disarm()
                entry.settle()
                onDone(ok)
            }
        }

        val download = runCatching { entry.translator.downloadModelIfNeeded(DownloadConditions.Builder().build()) }
            .getOrElse {
                // No deadline has been armed yet, so disarm is still the no-op.
                finish(false)
                return
            }
        disarm = arm(MODEL_DEADLINE) {
            Log.w(TAG, "предзагрузка ${entry.key} не ответила за $MODEL_DEADLINE мс")
            finish(false)
        }
        download.addOnCompleteListener { task ->
            if (task.isSuccessful) entry.ready = true
            finish(task.isSuccessful)
        }
    }

    // OPUS — если включён точный перевод и цепочка моделей для пары скачана;
    // иначе ML Kit. Если OPUS не перевёл, фраза уходит в ML Kit.
    fun translate(
        text: String,
        sourceTag: String,
        targetTag: String,
        callback: (Result) -> Unit,
    ) {
        // If both tags map to the same language, the text comes back unchanged.
        if (OpusModels.language(sourceTag) == OpusModels.language(targetTag)) {
            callback(Result.Text(text))
            return
        }
        // Precise mode is used only when the key is stored and true. If the key is absent, the
        // result is null and ML Kit is used.
        if (opus !== null && settings?.prefs?.let { prefs ->
                if (prefs.contains("voice_precise_translation")) prefs.getBoolean("voice_precise_translation", false)
                else null
            } == true
        ) {
            val stamped = text.terminateForModel()
            // null — OPUS не перевёл: тогда перевод через ML Kit.
            val precise: (String?) -> Unit = { raw ->
                if (raw !== null) {
                    // The model only got a period that was added here, so only that one is
                    // removed. For example, "привет" is sent as "привет.", comes back as "Hello.",
                    // and is returned as "Hello".
                    var translated = if (stamped != text) raw.dropTerminalPeriod() else raw
                    // Если распознанное не начиналось с тире, ведущие тире перевода срезаются.
                    if (text.trimStart().firstOrNull() !in DASHES) {
                        var stripped = translated.trimStart()
                        while (stripped.firstOrNull() in DASHES) {
                            stripped = stripped.drop(1).trimStart()
                        }
                        // If the text was only dashes, the unstripped translation is kept. For
                        // example, "— yes" becomes "yes", while "—" stays "—".
                        if (stripped.isNotEmpty()) translated = stripped
                    }
                    callback(Result.Text(translated))
                } else {
                    translateWithMlKit(text, sourceTag, targetTag, callback)
                }
            }
            val chain = OpusModels.chain(sourceTag, targetTag)
            if (!chain.isNullOrEmpty() && OpusModels.isReady(opus.base, chain)) {
                try {
                    // Переводы идут через очередь движка.
                    opus.translate(stamped, chain, precise)
                } catch (e: RejectedExecutionException) {
                    // Очередь уже закрыта.
                    Log.w("OpusTranslator", "перевод после закрытия — отвечаю «не смог»", e)
                    // A closed queue is treated as an OPUS miss, so the phrase still goes through
                    // ML Kit.
                    precise(null)
                }
            } else precise(null)
            return
        }
        translateWithMlKit(text, sourceTag, targetTag, callback)
    }

    private fun translateWithMlKit(
        text: String,
        sourceTag: String,
        targetTag: String,
        callback: (Result) -> Unit,
    ) {
        val source = mlKitCode(sourceTag)
        val target = mlKitCode(targetTag)
        if (source === null || target === null) {
            Log.w(TAG, "ML Kit не знает пару $sourceTag -> $targetTag")
            callback(Result.Failed(text, null))
            return
        }
        if (source == target) {
            callback(Result.Text(text))
            return
        }

        val entry = obtain(source, target) ?: run {
            callback(Result.Failed(text, null))
            return
        }
        entry.inFlight++

        var answered = false
        var disarm: () -> Unit = NOTHING_TO_DISARM

        // Ответ уходит ровно один раз: срок и запоздавший ответ друг друга не повторяют.
        fun respond(result: Result) {
            if (answered) return
            answered = true
            disarm()
            entry.settle()
            callback(result)
        }

        fun translationTimedOut() {
            Log.w(TAG, "перевод ${entry.key} не ответил за $TRANSLATE_DEADLINE мс")
            respond(Result.Failed(text, null))
        }

        // The model is known to be present, so only the translation deadline applies.
        if (entry.ready) {
            disarm = arm(TRANSLATE_DEADLINE) { translationTimedOut() }
            run(entry, text, ::respond)
            return
        }

        // The model may still be downloading, so the long deadline covers that wait.
        disarm = arm(MODEL_DEADLINE) {
            Log.w(TAG, "модель ${entry.key} не пришла за $MODEL_DEADLINE мс")
            respond(Result.ModelMissing(text))
        }

        val download = runCatching { entry.translator.downloadModelIfNeeded(DownloadConditions.Builder().build()) }
            .getOrElse {
                Log.w(TAG, "модель ${entry.key} не запросилась", it)
                // Responding here also cancels the model deadline.
                respond(Result.Failed(text, it))
                return
            }
        download.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                entry.ready = true
                // Модель на месте — дальше ждём уже перевод, с коротким сроком.
                disarm()
                disarm = arm(TRANSLATE_DEADLINE) { translationTimedOut() }
                run(entry, text, ::respond)
                return@addOnCompleteListener
            }
            Log.w(TAG, "модель ${entry.key} недоступна", task.exception)
            respond(Result.ModelMissing(text))
        }
    }

    @Suppress("TooGenericExceptionCaught")
    internal fun close() {
        // Clients with requests in flight are only marked here. They close when their last request
        // settles.
        for (entry in cache.values.toList()) entry.retire()
        cache.clear()
        opus?.let { o ->
            // Движок закрывается через его же очередь.
            if (!o.io.isShutdown) {
                try {
                    // Close is queued behind pending translations, so they finish first. After
                    // shutdown, later translate calls are rejected and fall back to ML Kit.
                    o.io.execute { o.close() }
                } catch (rejected: RejectedExecutionException) {
                    Log.w("OpusTranslator", "повторное закрытие", rejected)
                }
                o.io.shutdown()
            }
        }
    }

    private fun obtain(source: String, target: String): Entry? {
        // The key has the form "en>de". It is ordered, so "de>en" is a separate client.
        val key = "$source>$target"
        cache[key]?.let {
            // Переставляем в конец, чтобы вытеснялась давно не использованная пара.
            cache.remove(key)
            cache[key] = it
            return it
        }
        // Evicting at size 3 keeps the cache at no more than three clients after the insert below.
        while (cache.size >= 3) {
            val eldest = cache.keys.first()
            cache.remove(eldest)?.retire()
        }
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(source)
            .setTargetLanguage(target)
            .build()
        // If the factory throws or returns null, there is no client. Callers then report failure.
        val client = runCatching { clients(options) }
            .getOrElse {
                Log.w(TAG, "ML Kit недоступен — перевода не будет", it)
                return null
            } ?: return null
        val entry = Entry(key, client)
        cache[key] = entry
        return entry
    }

    private fun run(entry: Entry, text: String, callback: (Result) -> Unit) {
        // Модель получает фразу с точкой в конце; добавленная точка из перевода снимается.
        val stamped = text.terminateForModel()
        runCatching {
            entry.translator.translate(stamped).addOnCompleteListener { task ->
                val translated = if (task.isSuccessful) task.result else null
                if (translated == null) {
                    Log.w(TAG, "перевод ${entry.key} не удался", task.exception)
                    callback(Result.Failed(text, task.exception))
                    return@addOnCompleteListener
                }
                val out =
                    if (stamped != text) translated.dropTerminalPeriod() else translated
                Log.i(TAG, "переведено ${entry.key}: ${text.length} -> ${out.length} знаков" +
                    if (stamped != text) " (точка добавлялась модели)" else "")
                callback(Result.Text(out))
            }
        }.getOrElse {
            Log.w(TAG, "перевод ${entry.key} не запустился", it)
            callback(Result.Failed(text, it))
        }
    }

    companion object {
        // Сроки ожидания модели и перевода, мс.
        private const val MODEL_DEADLINE = 90_000L
        private const val TRANSLATE_DEADLINE = 20_000L

        private const val TAG = "VoiceTranslator"

        private val NOTHING_TO_DISARM: () -> Unit = {}

        private val SENTENCE_END = ".!?…。！？".toSet()

        private val DASHES = setOf('-', '–', '—', '‐', '‒')

        /**
         * "Hello. " becomes "Hello". Text without a final period is returned untouched, including
         * its trailing spaces.
         */
        private fun String.dropTerminalPeriod(): String =
            trimEnd().let { if (it.endsWith('.')) it.dropLast(1).trimEnd() else this }

        // Дописывает точку, если фраза кончается буквой или цифрой, а не знаком
        // конца предложения.
        private fun String.terminateForModel(): String {
            // "да" becomes "да.". Both "да?" and "да)" stay as they are. Blank text is returned as
            // is.
            val base = trimEnd()
            if (base.isEmpty()) return this
            val last = base.last()
            if (last in SENTENCE_END || !last.isLetterOrDigit()) return this
            return "$base."
        }
    }
}
