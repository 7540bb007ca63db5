package helium314.keyboard.voice

import com.zhedor.keyboard.R
import helium314.keyboard.latin.LatinIME
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.latin.utils.prefs

/**
 * Dictation in the keyboard: starts and stops [VoiceRecognizer] with a [VoiceConfig] from
 * [VoiceSettings] and the current layout's language, formats each phrase with [VoicePunctuation],
 * counts it in [VoiceStats] and puts the result into the edited field through [host].
 */
class VoiceController(val host: LatinIME) {
    val context: LatinIME get() = host
    private val prefs = host.prefs()
    val settings = VoiceSettings(prefs) { host.currentLocaleTag() }
    val recognizer = VoiceRecognizer(host)
    private val stats = VoiceStats(prefs)

    /** The preview text whose language is being identified, if any. */
    var identifying: String? = null
    /** The phrase the current result was made from. */
    var resultSource: String? = null
    var resultHasMood = false
    /** A phrase to commit and send once its transformation is done. */
    var pendingSend: String? = null
    private var translating = false

    /** The translation panel shows while a target language is chosen. */
    fun panelVisible() = settings.targetLanguage != null

    fun isListening() = recognizer.wantListening

    /** The mic key: starts dictation, or stops it when listening. */
    fun toggle() {
        if (recognizer.wantListening) recognizer.stop() else start()
    }

    fun start() {
        val source = settings.getSourceLanguage()
        val config = VoiceConfig(source, false, settings.getPanelLanguages(), true, true)
        recognizer.callback = this
        recognizer.start(config)
        onListeningChanged(true)
    }

    fun cancel() = recognizer.cancel()

    fun onListeningChanged(listening: Boolean) {
        VoiceUiState.update(settings.targetLanguage, settings.getSourceLanguage(), listening)
        host.onVoiceListeningChanged(listening)
    }

    fun onFailure(reason: VoiceRecognizer.Failure) {
        Log.i(TAG, "failure $reason")
        host.showVoicePreview(host.getString(FAILURE_MESSAGES.getValue(reason)))
        if (reason == VoiceRecognizer.Failure.NO_PERMISSION) MicPermissionActivity.start(host)
    }

    fun onPhrase(text: String, language: String?) {
        val source = language ?: settings.getSourceLanguage()
        val formatted = VoicePunctuation.format(text, source, host.textBeforeCursor())
        if (formatted.isBlank()) return
        stats.addPhrase(formatted)
        host.showVoicePreview(null)
        applyResult(formatted, formatted, true)
    }

    /** Puts [text], made from the phrase [source], into the field. */
    fun applyResult(source: String, text: String, commit: Boolean) {
        resultSource = source
        resultHasMood = false
        if (commit) host.commitVoiceText(text) else host.showVoiceLiveText(text)
    }

    fun commitAndSend(text: String) {
        pendingSend = null
        if (resultSource != text) host.commitVoiceText(text)
        host.sendEditorAction()
    }

    fun translationFinished() {
        translating = false
    }

    companion object {
        private const val TAG = "VoiceController"
        private val FAILURE_MESSAGES = mapOf(
            VoiceRecognizer.Failure.NO_RECOGNIZER to R.string.voice_error_no_recognizer,
            VoiceRecognizer.Failure.NO_PERMISSION to R.string.voice_error_no_permission,
            VoiceRecognizer.Failure.AUDIO to R.string.voice_error_audio,
            VoiceRecognizer.Failure.NETWORK to R.string.voice_error_network,
            VoiceRecognizer.Failure.SERVER to R.string.voice_error_server,
            VoiceRecognizer.Failure.BUSY to R.string.voice_error_busy,
            VoiceRecognizer.Failure.STUCK to R.string.voice_error_stuck,
            VoiceRecognizer.Failure.NO_SPEECH to R.string.voice_error_no_speech,
            VoiceRecognizer.Failure.UNKNOWN to R.string.voice_error_unknown,
        )
    }
}
