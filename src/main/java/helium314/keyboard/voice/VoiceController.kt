package helium314.keyboard.voice

import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodSubtype
import androidx.navigation.compose.NavHostExternalSyntheticLambda11
import com.zhedor.keyboard.R
import helium314.keyboard.latin.LatinIME
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.latin.utils.prefs

/**
 * Dictation in the keyboard: starts and stops [VoiceRecognizer] with a [VoiceConfig] from
 * [VoiceSettings] and the current layout's language, formats each phrase with [VoicePunctuation],
 * counts it in [VoiceStats] and puts the result into the edited field through [host]: translated
 * with [VoiceTranslator] when a target language is chosen, rewritten in the chosen [Mood] on the
 * device or by the mood server. The target and layout are remembered per app or chat in [FieldMemory].
 */
class VoiceController(val host: LatinIME) {
    val context: LatinIME get() = host
    private val prefs = host.prefs()
    val settings = VoiceSettings(prefs) { host.currentLocaleTag() }
    val recognizer = VoiceRecognizer(host)
    private val stats = VoiceStats(prefs)
    private val translator = VoiceTranslator(host)
    private val memory = FieldMemory(prefs)
    private val main = Handler(Looper.getMainLooper())
    private var fieldKey = ""

    /** The tone dictated phrases are rewritten in. */
    var mood = Mood.NORMAL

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

    fun close() = translator.close()

    /** A field was entered: its remembered layout and target come back. */
    fun startInput(key: String) {
        fieldKey = key
        val recalled = memory.recall(key)
        settings.targetLanguage = recalled.target
        recalled.subtype?.let { host.switchSubtype(it) }
    }

    /** The target language chosen in the keyboard, remembered for the field's app or chat (null: none). */
    fun chooseTarget(target: String?) {
        settings.targetLanguage = target
        val app = fieldKey.substringBefore('#')
        if (app.isEmpty()) return
        val editor = prefs.edit()
        if (target == null) editor.remove("voice_field_target_$app") else editor.putString("voice_field_target_$app", target)
        val recent = prefs.getString("voice_field_recent", "").orEmpty().split("\n").filter { it.isNotEmpty() && it != fieldKey }
        editor.putString("voice_field_recent", (listOf(fieldKey) + recent).take(20).joinToString("\n")).apply()
    }

    /** The layout chosen for the field, remembered under the key its target is stored under. */
    fun chooseSubtype(subtype: InputMethodSubtype) {
        val app = fieldKey.substringBefore('#')
        if (app.isNotEmpty()) prefs.edit().putString("voice_field_subtype_$app", subtype.toSettingsSubtype().toPref()).apply()
    }

    /** The text typed in the field: when its script isn't the layout's, its language is identified and shown. */
    fun onDraftChanged(draft: String) {
        val primary = settings.getSourceLanguage()
        if (draft.isBlank() || IncomingText.scriptOf(draft) == null) return
        val preferred = settings.targetLanguage
        if (!IncomingText.needsIdentification(draft, primary)) {
            IncomingText.guessLanguage(draft, preferred, primary, null)?.let { showIncoming(draft, it, primary) }
            return
        }
        identifying = draft
        LatinLanguageId.identify(draft) { code ->
            MoodNanoRunnable(this, draft, preferred as Any?, primary, code, 5).run()
        }
    }

    fun showIncoming(text: String, guessedLanguage: String, language: String?) {
        Log.i(TAG, "incoming ${text.length} chars in $guessedLanguage, layout $language")
        host.showVoicePreview(host.getString(R.string.voice_label_incoming,
            java.util.Locale.forLanguageTag(guessedLanguage).localizedDisplayName(host.resources)))
    }

    /** The mood server rewrites [text] when the user agreed to send text to it. */
    fun moodViaServer(text: String, mood: Mood, hint: String, extra: String, callback: (String?) -> Unit) {
        val server = prefs.getString(MOOD_SERVER_PREF, null)
        if (!prefs.getBoolean("voice_mood_consent", false) || server.isNullOrBlank()) {
            callback(null)
            return
        }
        MoodClient(server, main).rewrite(text, mood, hint, extra) { result ->
            if (result is MoodClient.Result.Failed) host.showVoicePreview(host.getString(R.string.voice_mood_failed))
            callback((result as? MoodClient.Result.Text)?.value)
        }
    }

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
        val target = settings.targetLanguage
        val finish: (String?) -> Unit = { result ->
            if (result != null && mood != Mood.NORMAL) stats.addMood()
            main.post(UpdateGateTask(this, result, formatted, 4))
        }
        if (target == null && mood == Mood.NORMAL) {
            applyResult(formatted, formatted, true)
            return
        }
        translating = true
        val language = target ?: source
        val hint = language
        val extra = host.textBeforeCursor()
        if (mood == Mood.NORMAL) {
            translator.translate(formatted, source, language) { result ->
                if (result is VoiceTranslator.Result.Text) stats.addTranslation(source)
                finish((result as? VoiceTranslator.Result.Text)?.value)
            }
            return
        }
        val rewrite = NavHostExternalSyntheticLambda11(mood, this, language, formatted, hint, extra, finish)
        if (target == null) rewrite.invoke(formatted)
        else {
            val translated = NavHostExternalSyntheticLambda11(this, formatted, mood, hint, extra, finish, rewrite)
            translator.translate(formatted, source, target) { translated.invoke(it) }
        }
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
        /** The address of the mood server. */
        const val MOOD_SERVER_PREF = "voice_mood_server"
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
