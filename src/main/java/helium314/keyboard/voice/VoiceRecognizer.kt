/*
 * Drives Android's SpeechRecognizer for continuous dictation, so that one tap can span many
 * phrases by opening a new session each time one ends. start creates an engine and calls listen,
 * which opens a session with the intent from buildIntent. The listener callbacks pass phrases
 * through emit or rescueUnsavedPartial to the VoiceController, and send session ends and errors to
 * continueOrStop or fail. wantListening decides whether to restart or shut down, generation lets
 * delayed handler tasks see that a newer start, stop, cancel or fail has happened, and counters
 * bound retries and restarts. The preferences remember languages whose offline model failed.
 */
package helium314.keyboard.voice

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import helium314.keyboard.event.HapticEvent
import helium314.keyboard.latin.AudioAndHapticFeedbackManager
import helium314.keyboard.latin.LatinIME
import helium314.keyboard.latin.utils.DeviceProtectedUtils

/**
 * Управляет одним распознавателем [SpeechRecognizer] и слушает его события.
 * Отвечает за то, чтобы диктовка не обрывалась.
 */
class VoiceRecognizer(val context: LatinIME) : RecognitionListener {

    /** Куда сообщаем: текст, состояние, ошибки. */
    var callback: VoiceController? = null

    /**
     * Set by start and read by listen and by the language-error branch; listen does nothing while
     * it is null.
     */
    var config: VoiceConfig? = null
    /**
     * Holds the one live engine. releaseRecognizer nulls it before destroying it, so listen and a
     * pending stopListening then find no engine and do nothing.
     */
    var recognizer: SpeechRecognizer? = null
    /** Хотим ли, чтобы движок продолжал слушать. */
    var wantListening = false

    /** Номер сеанса: отложенные задачи прошлого сеанса по нему понимают, что они уже не к месту. */
    var generation = 0
    /** Повторные заходы, когда движок не начал слушать. */
    var busyRetries = 0
    /** Сессий подряд короче [QUICK_SESSION_MS]; сессия длиннее обнуляет счёт. */
    var quickSessionsInARow = 0
    /** Сколько сессий с одного нажатия кнопки — предохранитель от вечного цикла. */
    var sessionsSinceTap = 0
    /**
     * Set in listen; continueOrStop subtracts it from the current time to decide whether the
     * session that just ended counts as quick.
     */
    var sessionStartedAtMs = 0L
    /** Когда движок реально открыл микрофон (onReadyForSpeech) или сработала запасная заглушка. */
    var micOpenAtMs = 0L
    /** Запасная заглушка готовности: если onReadyForSpeech не пришёл — продолжаем по ней. */
    val readyFallback = Runnable { markMicrophoneOpen() }
    /** Последний частичный вариант фразы, если движок пришлёт его вместо результата. */
    var unsavedPartial: String? = null
    /** Уже прозвучала хоть одна фраза за текущее нажатие. */
    var heardAnything = false
    /** Тишина уже объявлена за текущее нажатие — не спамить. */
    var silenceReported = false
    /** Язык последней фразы, если выбран автоматический режим. */
    var detectedLanguage: String? = null

    // Зовём только из главного потока.
    val main = Handler(Looper.getMainLooper())

    // Настройки читаем при первом обращении.
    val prefsStore: SharedPreferences by lazy {
        // Holds the set of languages for which an offline request failed; buildIntent and onError
        // both read it.
        DeviceProtectedUtils.getSharedPreferences(context)
    }

    /** Начать сеанс диктовки. */
    fun start(config: VoiceConfig) {
        this.config = config
        wantListening = true
        // Each counter is reset here, so the limits in continueOrStop apply per tap. Bumping
        // generation makes tasks still pending from an earlier stop skip their work.
        ++generation
        busyRetries = 0
        quickSessionsInARow = 0
        sessionsSinceTap = 0
        heardAnything = false
        silenceReported = false
        // An engine left over from a previous tap is cancelled and destroyed before a new one is
        // created.
        releaseRecognizer()
        val engine = runCatching { SpeechRecognizer.createSpeechRecognizer(context) }
        engine.onFailure { throwable ->
            Log.w(TAG, "не удалось создать движок", throwable)
            fail(Failure.NO_RECOGNIZER)
        }.onSuccess {
            recognizer = it
            it.setRecognitionListener(this)
            listen()
        }
    }

    /** Остановить диктовку: микрофон закрывается с запасом, чтобы хвост фразы доехал. */
    fun stop() {
        main.post {
            wantListening = false
            // Both delayed tasks below compare against this captured value, and skip if a start,
            // cancel, fail or another stop happened in between.
            val myGeneration = ++generation
            main.removeCallbacks(readyFallback)
            val micOpen = micOpenAtMs
            // The flush tops up the microphone's open time to 700 ms and is never less than 400
            // ms. Opened 200 ms ago gives max(400, 500) = 500 ms; opened 1000 ms ago gives
            // max(400, -300) = 400 ms; never opened gives the full 700 ms.
            val flush = if (micOpen == 0L) STOP_FLUSH_MS
                else maxOf(STOP_GRACE_MS, STOP_FLUSH_MS - (SystemClock.elapsedRealtime() - micOpen))
            main.postDelayed({
                if (generation == myGeneration) {
                    Log.i(TAG, "закрываю микрофон, добрав $flush мс хвоста")
                    runCatching { recognizer?.stopListening() }
                }
            }, flush)
            // The UI hears that listening ended right away, even though the microphone stays open
            // for the flush.
            callback?.onListeningChanged(false)
            // Если результат так и не пришёл — отдаём показанное и отпускаем движок.
            main.postDelayed({
                if (generation == myGeneration) {
                    // Runs 1500 ms after the flush. If onResults has already come, continueOrStop
                    // has released the engine and cleared the partial, so both calls return early.
                    rescueUnsavedPartial()
                    releaseRecognizer()
                }
            }, flush + RELEASE_AFTER_STOP_MS)
        }
    }

    /** Бросить диктовку сразу и отвязаться от [callback]. */
    fun cancel() {
        main.post {
            wantListening = false
            ++generation
            // Unlike stop, there is no grace period and no partial is rescued. Clearing callback
            // last means the UI hears the stop, but no later phrase or failure.
            main.removeCallbacks(readyFallback)
            releaseRecognizer()
            callback?.onListeningChanged(false)
            callback = null
        }
    }

    /** Сессия закончилась или вернула ошибку. Глушим или заходим заново — по [lenient]. */
    fun continueOrStop(cause: String, lenient: Boolean) {
        // After a stop, a session end delivers shown but unconfirmed text, reports silence if
        // nothing arrived during this tap, and frees the engine.
        if (!wantListening) {
            rescueUnsavedPartial()
            reportSilence()
            releaseRecognizer()
            callback?.onListeningChanged(false)
            return
        }

        // Lenient causes (client error, busy engine, missing offline language) get a fresh engine
        // after 250 ms. busyRetries resets only in start, so at most two such re-entries happen
        // per tap; after that, these causes fall through to the normal restart path below.
        if (lenient && busyRetries < BUSY_RETRY_LIMIT) {
            ++busyRetries
            Log.i(TAG, "$cause: движок не начал слушать, захожу ещё раз ($busyRetries)")
            releaseRecognizer()
            val engine = SpeechRecognizer.createSpeechRecognizer(context)
            engine.setRecognitionListener(this)
            recognizer = engine
            // The delayed listen runs only if no stop, cancel or fail has bumped generation in the
            // meantime.
            val myGeneration = generation
            main.postDelayed({
                if (wantListening && generation == myGeneration) listen()
            }, RETRY_DELAY_MS)
            return
        }

        rescueUnsavedPartial()
        val liveFor = SystemClock.elapsedRealtime() - sessionStartedAtMs
        // Example: six sessions in a row that each last under 1200 ms end the tap with STUCK; a
        // single session of 1200 ms or more resets the run to zero.
        if (liveFor < QUICK_SESSION_MS) ++quickSessionsInARow else quickSessionsInARow = 0
        if (quickSessionsInARow >= QUICK_SESSION_LIMIT) {
            Log.w(TAG, "$cause: $quickSessionsInARow сессий подряд короче ${QUICK_SESSION_MS} мс — движок неисправен, глушу")
            fail(Failure.STUCK)
            return
        }
        // listen raises sessionsSinceTap, so this caps a tap at 400 opened sessions.
        if (sessionsSinceTap >= TAP_SESSION_LIMIT) {
            Log.w(TAG, "$cause: $sessionsSinceTap сессий с одного нажатия — предохранитель, глушу")
            fail(Failure.STUCK)
            return
        }
        // If neither limit trips, the dictation goes on in a new session on the current engine.
        Log.i(TAG, "$cause: жила $liveFor мс — дубль закончен, слушаю дальше")
        listen()
    }

    fun reportSilence() {
        // emit and rescueUnsavedPartial set heardAnything, so NO_SPEECH is reported at most once
        // per tap and only when no phrase was delivered.
        if (heardAnything || silenceReported) return
        silenceReported = true
        Log.i(TAG, "за нажатие не прозвучало ни слова — говорю человеку, что не расслышал")
        callback?.onFailure(Failure.NO_SPEECH)
    }

    fun rescueUnsavedPartial() {
        // A missing or blank partial returns without touching state. Clearing it before delivery
        // keeps a second rescue from sending the same text again.
        val rescued = unsavedPartial?.takeIf { it.isNotBlank() } ?: return
        unsavedPartial = null
        heardAnything = true
        Log.i(TAG, "движок не подтвердил фразу — отдаю показанное: ${rescued.length} знаков")
        callback?.onPhrase(rescued, detectedLanguage)
        // The detected language belongs to one phrase, so it is cleared once used.
        detectedLanguage = null
    }

    fun fail(reason: Failure) {
        wantListening = false
        // Bumping generation makes every pending delayed task skip its work; the callback learns
        // that listening stopped before it gets the reason.
        ++generation
        releaseRecognizer()
        callback?.onListeningChanged(false)
        callback?.onFailure(reason)
    }

    /** Микрофон открылся. На первой сессии нажатия — отклик вибрацией. */
    fun markMicrophoneOpen() {
        main.removeCallbacks(readyFallback)
        // listen resets micOpenAtMs to zero, so only the first of onReadyForSpeech or the 300 ms
        // fallback records the time for a session; the second is ignored.
        if (micOpenAtMs != 0L) return
        micOpenAtMs = SystemClock.elapsedRealtime()
        // listen has already counted the session, so sessionsSinceTap is 1 on the first session of
        // a tap; later restarts open without vibration.
        if (wantListening && sessionsSinceTap <= 1) {
            val feed = callback ?: return
            AudioAndHapticFeedbackManager.getInstance().performHapticFeedback(
                feed.host.mKeyboardSwitcher.mainKeyboardView,
                HapticEvent.KEY_LONG_PRESS,
            )
        }
    }

    /** Открыть очередную сессию на текущем движке. */
    fun listen() {
        val config: VoiceConfig = config ?: return
        val engine = recognizer ?: return
        // Counted before starting, so the limits in continueOrStop and the haptic check in
        // markMicrophoneOpen both see this session.
        ++sessionsSinceTap
        sessionStartedAtMs = SystemClock.elapsedRealtime()
        micOpenAtMs = 0L
        // On the normal restart path, continueOrStop has already rescued this partial before
        // calling listen.
        unsavedPartial = null

        main.removeCallbacks(readyFallback)
        // If onReadyForSpeech never comes, this marks the microphone open after 300 ms, so stop
        // still has a reference time.
        main.postDelayed(readyFallback, MIC_READY_FALLBACK_MS)

        Log.i(TAG, "открываю сессию №$sessionsSinceTap с последнего нажатия")
        // A throw from startListening ends the tap with UNKNOWN rather than leaving wantListening
        // set with no session running.
        runCatching { engine.startListening(buildIntent(config)) }
            .onFailure {
                Log.w(TAG, "startListening упал", it)
                fail(Failure.UNKNOWN)
            }
    }

    override fun onReadyForSpeech(parameters: Bundle?) {
        Log.i(TAG, "движок готов, слушаю человека")
        markMicrophoneOpen()
    }

    override fun onBeginningOfSpeech() {
        Log.i(TAG, "речь началась")
    }

    override fun onRmsChanged(rmsdB: Float) {
        if (wantListening && callback != null) {
            VoiceUiState.lastSignalMs = SystemClock.elapsedRealtime()
            // Maps -2..10 dB onto 0..1: for example, 4 dB gives (4 + 2) / 12 = 0.5, and anything
            // below -2 dB clamps to 0. Updates are ignored after stop or cancel.
            VoiceUiState.targetLevel = ((rmsdB + 2f) / 12f).coerceIn(0f, 1f)
        }
    }

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {
        Log.i(TAG, "речь кончилась")
    }

    override fun onError(error: Int) {
        Log.i(TAG, "движок вернул ${errorName(error)} (слушаем дальше: $wantListening)")
        // After a stop, a silence or no-match error only triggers the one-time NO_SPEECH report;
        // any other error just releases the engine.
        if (!wantListening) {
            if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT || error == SpeechRecognizer.ERROR_NO_MATCH) {
                reportSilence()
            }
            releaseRecognizer()
            callback?.onListeningChanged(false)
            return
        }
        // Hard failures end the tap; client and busy errors retry on a fresh engine; silence and
        // no-match are treated as ordinary session ends and restart on the current engine.
        when (error) {
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT,
            SpeechRecognizer.ERROR_NETWORK -> fail(Failure.NETWORK)
            SpeechRecognizer.ERROR_AUDIO -> fail(Failure.AUDIO)
            SpeechRecognizer.ERROR_SERVER -> fail(Failure.SERVER)
            SpeechRecognizer.ERROR_CLIENT,
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> continueOrStop(errorName(error), lenient = true)
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
            SpeechRecognizer.ERROR_NO_MATCH -> continueOrStop(errorName(error), lenient = false)
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> fail(Failure.NO_PERMISSION)
            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED,
            SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE,
            -> {
                // Офлайн-модели для языка нет: запоминаем это и повторяем уже без предпочтения офлайна.
                val config = config
                val language = config?.sourceLanguage
                // Only a request that preferred offline and had a known language is retried. The
                // language is stored, so buildIntent leaves out PREFER_OFFLINE on the next listen.
                // A language that is already stored means the retry without offline failed too, so
                // the tap ends with UNKNOWN.
                if (config != null && config.preferOffline && language != null) {
                    val declined = prefsStore.getStringSet(PREF_NO_OFFLINE_LANGS, emptySet()) ?: emptySet()
                    if (language !in declined) {
                        prefsStore.edit().putStringSet(PREF_NO_OFFLINE_LANGS, declined + language).apply()
                        Log.i(TAG, "офлайн-модели для языка $language нет — повторяю через облако и запоминаю")
                        continueOrStop(errorName(error), lenient = true)
                        return
                    }
                }
                fail(Failure.UNKNOWN)
            }
            else -> fail(Failure.UNKNOWN)
        }
    }

    override fun onResults(results: Bundle?) {
        emit(results)
        // Non-segmented sessions end with onResults, so the phrase is delivered first and then the
        // session restarts or shuts down.
        continueOrStop("сессия закрыта движком", lenient = false)
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val hypothesis = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            ?.firstOrNull()
        if (hypothesis.isNullOrBlank()) return
        // Stored even after a stop, so the rescue can deliver text the engine never confirms.
        unsavedPartial = hypothesis
        if (!wantListening) return
        val feed = callback ?: return
        val host = feed.host
        // With the voice panel visible, the raw hypothesis goes to the preview; otherwise the
        // preview is cleared and the trimmed text is shown as live text.
        if (feed.panelVisible()) {
            host.showVoicePreview(hypothesis)
            return
        }
        host.showVoicePreview(null)
        host.showVoiceLiveText(hypothesis.trim())
    }

    override fun onSegmentResults(segmentResults: Bundle) {
        // Segments deliver phrases without ending the session; the restart decision waits for
        // onEndOfSegmentedSession.
        emit(segmentResults)
    }

    override fun onEndOfSegmentedSession() {
        continueOrStop("сегментированная сессия закончилась", lenient = false)
    }

    override fun onLanguageDetection(results: Bundle) {
        // A failure while reading the bundle leaves the language as null.
        detectedLanguage = runCatching { results.getString(SpeechRecognizer.DETECTED_LANGUAGE) }.getOrNull()
    }

    override fun onEvent(eventType: Int, params: Bundle?) = Unit

    fun buildIntent(config: VoiceConfig): Intent {
        // The extra keys are the string values of the RecognizerIntent constants.
        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
        intent.putExtra("android.speech.extra.LANGUAGE", config.sourceLanguage)
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
        intent.putExtra("calling_package", context.packageName)
        intent.putExtra("android.speech.extra.MAX_RESULTS", 1)
        // Offline is requested only while the language is missing from the set that onError fills.
        if (config.preferOffline) {
            val declined = prefsStore.getStringSet(PREF_NO_OFFLINE_LANGS, emptySet()) ?: emptySet()
            if (config.sourceLanguage !in declined) {
                intent.putExtra("android.speech.extra.PREFER_OFFLINE", true)
            }
        }
        intent.putExtra("android.speech.extra.ENABLE_FORMATTING", if (config.preferQuality) "quality" else "latency")
        intent.putExtra("android.speech.extra.HIDE_PARTIAL_TRAILING_PUNCTUATION", true)
        intent.putExtra("android.speech.extra.MASK_OFFENSIVE_WORDS", false)
        if (config.autoDetect) {
            intent.putExtra("android.speech.extra.ENABLE_LANGUAGE_DETECTION", true)
            val allowed = config.allowedLanguages
            // The allowed-languages list is sent only when it is non-empty.
            if (allowed.isNotEmpty()) {
                intent.putStringArrayListExtra(
                    "android.speech.extra.LANGUAGE_SWITCH_ALLOWED_LANGUAGES",
                    ArrayList(allowed),
                )
            }
        }
        // Segmented sessions need API 31 or newer; older versions get ordinary sessions, which end
        // through onResults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Сегментированная сессия: движок держит микрофон до минимальной длины, отдавая фразы сегментами.
            intent.putExtra(
                "android.speech.extra.SEGMENTED_SESSION",
                "android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS",
            )
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 120_000)
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 8_000)
            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 8_000)
        }
        return intent
    }

    fun releaseRecognizer() {
        // Nulling the field first means later listen calls and pending stopListening tasks find no
        // engine. cancel and destroy are wrapped separately, so a throw from one still lets the
        // other run.
        val retiring: SpeechRecognizer = recognizer ?: return
        recognizer = null
        Log.i(TAG, "освобождаю движок")
        runCatching { retiring.cancel() }
        runCatching { retiring.destroy() }
    }

    /** Отдать подтверждённую фразу наружу. */
    fun emit(result: Bundle?) {
        val candidate = result?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        if (candidate.isNullOrBlank()) return
        // sentenceEnd and capitalised only feed the log line; the phrase is passed on unchanged.
        val sentenceEnd = candidate.any { it in ".,!?;:" }
        val capitalised = candidate.first().isUpperCase()
        Log.i(
            TAG,
            "фраза: ${candidate.length} знаков, знаки препинания=$sentenceEnd, заглавная=$capitalised, язык=${detectedLanguage ?: "не определён"}",
        )
        // Confirmed text replaces the partial, so a later rescue cannot repeat it.
        unsavedPartial = null
        heardAnything = true
        callback?.onPhrase(candidate, detectedLanguage)
        detectedLanguage = null
    }

    /**
     * NO_SPEECH comes only from reportSilence, and STUCK from the two limits in continueOrStop.
     */
    enum class Failure { NO_RECOGNIZER, NO_PERMISSION, AUDIO, NETWORK, SERVER, BUSY, STUCK, NO_SPEECH, UNKNOWN }

    companion object {
        private const val TAG = "VoiceRecognizer"
        private const val PREF_NO_OFFLINE_LANGS = "no_offline_langs"

        /**
         * The limits are counts per tap or per session run; the _MS values are delays or durations
         * in milliseconds, measured against SystemClock.elapsedRealtime.
         */
        private const val BUSY_RETRY_LIMIT = 2
        private const val RETRY_DELAY_MS = 250L
        private const val QUICK_SESSION_MS = 1200L
        private const val QUICK_SESSION_LIMIT = 6
        private const val TAP_SESSION_LIMIT = 400
        private const val MIC_READY_FALLBACK_MS = 300L
        private const val STOP_FLUSH_MS = 700L
        private const val STOP_GRACE_MS = 400L
        private const val RELEASE_AFTER_STOP_MS = 1500L

        @JvmStatic
        fun errorName(error: Int): String = when (error) {
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "сеть: таймаут"
            SpeechRecognizer.ERROR_NETWORK -> "сеть"
            SpeechRecognizer.ERROR_AUDIO -> "звук"
            SpeechRecognizer.ERROR_SERVER -> "сервер"
            SpeechRecognizer.ERROR_CLIENT -> "сбой клиента"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "тишина"
            SpeechRecognizer.ERROR_NO_MATCH -> "ничего не разобрал"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "движок занят"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "нет разрешения"
            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> "язык не поддерживается"
            SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> "языка нет в офлайне"
            else -> "неизвестная ошибка $error"
        }
    }
}
