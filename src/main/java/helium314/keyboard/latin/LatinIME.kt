package helium314.keyboard.latin

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zhedor.keyboard.R
import helium314.keyboard.keyboard.KeyboardSwitcher
import helium314.keyboard.latin.common.ColorType
import helium314.keyboard.latin.settings.Settings
import helium314.keyboard.latin.suggestions.SuggestionStripView
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.mainLayoutNameOrQwerty
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.voice.ChatWatcherService
import helium314.keyboard.voice.Mood
import helium314.keyboard.voice.UpdateBlockView
import helium314.keyboard.voice.UpdateGate
import helium314.keyboard.voice.UpdateNoticeView
import helium314.keyboard.voice.VoiceController
import helium314.keyboard.voice.VoiceUiState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The keyboard. Its input view is a strip (voice preview text and the mic key) above the keys of
 * the current subtype's layout, with a slot above the strip for notices.
 */
class LatinIME : InputMethodService() {
    @JvmField
    val mKeyboardSwitcher = KeyboardSwitcher(this)
    lateinit var voiceController: VoiceController
        private set
    var currentSubtype: InputMethodSubtype? = null
        private set
    private var preview: TextView? = null
    private var micKey: MicKeyView? = null
    private var suggestionStrip: SuggestionStripView? = null
    private var targetChip: TextView? = null
    private var moodChip: TextView? = null
    private var liveText = ""
    /** Where notices are shown above the keyboard. */
    var noticeSlot: FrameLayout? = null
        private set
    /** Checks the update manifest at [UPDATE_MANIFEST_PREF]; its verdict shows above or in place of the keys. */
    val updateGate = UpdateGate()
    private var updateBlock: UpdateBlockView? = null

    override fun onCreate() {
        super.onCreate()
        voiceController = VoiceController(this)
        currentSubtype = SubtypeSettings.getEnabledSubtypes(true).firstOrNull()
        updateGate.prefs = prefs()
        updateGate.installedVersion = "1.6.1"
        updateGate.io = Executors.newSingleThreadExecutor()
        updateGate.main = Handler(Looper.getMainLooper())
    }

    override fun onCreateInputView(): View {
        val colors = Settings.getValues().mColors
        val density = resources.displayMetrics.density
        val stripHeight = (44 * density).toInt()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        noticeSlot = FrameLayout(this).also { root.addView(it) }
        val strip = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(colors.get(ColorType.STRIP_BACKGROUND))
        }
        preview = TextView(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding((12 * density).toInt(), 0, 0, 0)
            setTextColor(colors.get(ColorType.SUGGESTED_WORD))
            strip.addView(this, LinearLayout.LayoutParams(0, stripHeight, 1f))
        }
        targetChip = chip { targetLabel() }.apply {
            setOnClickListener {
                val choices = listOf<String?>(null) + voiceController.settings.getPanelLanguages()
                voiceController.chooseTarget(choices[(choices.indexOf(voiceController.settings.targetLanguage) + 1) % choices.size])
                text = targetLabel()
            }
            strip.addView(this, LinearLayout.LayoutParams(stripHeight * 2, stripHeight))
        }
        moodChip = chip { voiceController.mood.code }.apply {
            setOnClickListener {
                voiceController.mood = Mood.entries[(voiceController.mood.ordinal + 1) % Mood.entries.size]
                text = voiceController.mood.code
            }
            strip.addView(this, LinearLayout.LayoutParams(stripHeight * 2, stripHeight))
        }
        micKey = MicKeyView().apply {
            contentDescription = getString(R.string.voice_mic)
            setOnClickListener { voiceController.toggle() }
            strip.addView(this, LinearLayout.LayoutParams(stripHeight * 2, stripHeight))
        }
        root.addView(strip)
        suggestionStrip = SuggestionStripView(this).apply {
            listener = SuggestionStripView.Listener { currentInputConnection?.commitText(it.mWord, 1) }
            root.addView(this)
        }
        root.addView(mKeyboardSwitcher.createMainKeyboardView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        currentSubtype?.let { mKeyboardSwitcher.setLayout(mainLayoutNameOrQwerty(it)) }
        return root
    }

    override fun onStartInputView(editorInfo: EditorInfo, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        Log.i(TAG, "input started in ${editorInfo.packageName}")
        voiceController.startInput(fieldKey(editorInfo))
        targetChip?.text = targetLabel()
        suggestionStrip?.setNeutralSuggestions(prefs())
        if (!restarting) checkForUpdate()
    }

    /** The field's key in its memory: its app, with the chat's title when the chat watcher reads one in a messenger. */
    private fun fieldKey(editorInfo: EditorInfo): String {
        val pkg = editorInfo.packageName.orEmpty()
        val title = ChatWatcherService.connected?.takeIf { pkg in ChatWatcherService.MESSENGER_PACKAGES }?.readTitle(pkg)
        return (if (title != null) "$pkg/$title" else pkg) + "#${editorInfo.fieldId}"
    }

    /** Shows the stored update verdict, then checks the manifest again when its address is set. */
    private fun checkForUpdate() {
        showUpdateVerdict(updateGate.verdict())
        updateGate.manifestUrl = prefs().getString(UPDATE_MANIFEST_PREF, null)?.takeIf { it.isNotBlank() } ?: return
        updateGate.check(::showUpdateVerdict)
    }

    /** A notice goes above the keyboard; a block takes the place of everything below the notice slot. */
    private fun showUpdateVerdict(verdict: UpdateGate.Verdict) {
        val slot = noticeSlot ?: return
        val root = slot.parent as ViewGroup
        val height = root.height - slot.height
        slot.removeAllViews()
        updateBlock?.let { root.removeView(it) }
        updateBlock = null
        for (i in 1 until root.childCount) root.getChildAt(i).visibility = if (verdict is UpdateGate.Verdict.Blocked) View.GONE else View.VISIBLE
        when (verdict) {
            is UpdateGate.Verdict.Notice -> slot.addView(UpdateNoticeView(this, null).apply {
                label.text = listOf(getString(R.string.update_notice, verdict.version), verdict.note).filter { it.isNotEmpty() }.joinToString(" \u2014 ")
                onOpen = Runnable { openUpdateDownload() }
                onDismiss = Runnable {
                    prefs().edit().putString("update_dismissed_version", verdict.version).apply()
                    showUpdateVerdict(updateGate.verdict())
                }
            })
            is UpdateGate.Verdict.Blocked -> updateBlock = UpdateBlockView(this, null).apply {
                currentSubtype?.let { layoutLocale = it.locale() }
                title.text = string(R.string.update_block_title)
                body.text = verdict.note.ifEmpty { string(R.string.update_block_text) }
                download.text = string(R.string.update_download)
                switchKeyboard.text = string(R.string.update_switch_keyboard)
                onDownload = Runnable { openUpdateDownload() }
                onSwitchKeyboard = Runnable {
                    if (!switchToNextInputMethod(false)) getSystemService(InputMethodManager::class.java)?.showInputMethodPicker()
                }
                root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /** The app's page in the store, where the new version is downloaded. */
    private fun openUpdateDownload() {
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int,
                                   candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        if (liveText.isEmpty() && !voiceController.isListening()) voiceController.onDraftChanged(textBeforeCursor())
    }

    /** Switches to [subtype], as the field's memory asks. */
    fun switchSubtype(subtype: InputMethodSubtype) {
        currentSubtype = subtype
        mKeyboardSwitcher.setLayout(mainLayoutNameOrQwerty(subtype))
    }

    /** The subtype picked in the system's input-method switcher: shown, and remembered for the field. */
    override fun onCurrentInputMethodSubtypeChanged(newSubtype: InputMethodSubtype) {
        switchSubtype(newSubtype)
        voiceController.chooseSubtype(newSubtype)
    }

    private fun targetLabel() = "\u2192 " + (voiceController.settings.targetLanguage ?: "\u2014")

    private fun chip(label: () -> String) = TextView(this).apply {
        gravity = Gravity.CENTER
        text = label()
        setTextColor(Settings.getValues().mColors.get(ColorType.SUGGESTED_WORD))
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        voiceController.cancel()
        keepVoiceLiveText()
        super.onFinishInputView(finishingInput)
    }

    override fun onDestroy() {
        voiceController.close()
        (updateGate.io as? ExecutorService)?.shutdown()
        micKey?.let { VoiceUiState.frameListeners.remove(it.onFrame) }
        super.onDestroy()
    }

    /** The language of the current layout, as a BCP-47 tag. */
    fun currentLocaleTag(): String = currentSubtype?.locale()?.toLanguageTag().orEmpty()

    /** A key of the keyboard view was tapped. */
    fun onKey(label: String) {
        val ic = currentInputConnection ?: return
        keepVoiceLiveText()
        when (label) {
            "⌫" -> ic.deleteSurroundingText(1, 0)
            "⏎" -> sendEditorAction()
            "space" -> ic.commitText(" ", 1)
            else -> ic.commitText(label, 1)
        }
    }

    /** The text before the cursor, without the live voice text. */
    fun textBeforeCursor(): String =
        currentInputConnection?.getTextBeforeCursor(64, 0)?.toString().orEmpty().removeSuffix(liveText)

    fun sendEditorAction() {
        val action = (currentInputEditorInfo?.imeOptions ?: 0) and EditorInfo.IME_MASK_ACTION
        if (action > EditorInfo.IME_ACTION_NONE) currentInputConnection?.performEditorAction(action)
        else currentInputConnection?.commitText("\n", 1)
    }

    /** Commits voice text, replacing the live text shown while it was spoken. */
    fun commitVoiceText(text: String) {
        val ic = currentInputConnection ?: return
        val before = textBeforeCursor()
        val spaced = if (before.isNotEmpty() && !before.last().isWhitespace() && text.firstOrNull()?.let { !it.isWhitespace() && it !in ",.!?;:)" } == true) " $text" else text
        ic.commitText(spaced, 1)
        liveText = ""
    }

    /** Live voice text that no phrase replaced stays in the field as typed text. */
    private fun keepVoiceLiveText() {
        if (liveText.isEmpty()) return
        currentInputConnection?.finishComposingText()
        liveText = ""
    }

    /** Voice text while it is spoken: shown in the field as composing text. */
    fun showVoiceLiveText(text: String) {
        currentInputConnection?.setComposingText(text, 1)
        liveText = text
    }

    /** Text in the strip (a partial phrase while the panel shows, or a message); null clears it. */
    fun showVoicePreview(text: String?) {
        preview?.text = text.orEmpty()
    }

    fun onVoiceListeningChanged(listening: Boolean) {
        // Live text stays composing after the mic closes: the phrase, or the shown part of it,
        // still replaces it.
        micKey?.invalidate()
    }

    /** The mic key: a circle that grows with the microphone level while listening. */
    private inner class MicKeyView : View(this@LatinIME) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val onFrame: () -> Unit = { invalidate() }

        init {
            VoiceUiState.frameListeners.add(onFrame)
        }

        override fun onDraw(canvas: Canvas) {
            val colors = Settings.getValues().mColors
            val listening = VoiceUiState.listening
            val radius = height / 2f * (0.55f + if (listening) 0.4f * VoiceUiState.level else 0f)
            paint.color = colors.get(if (listening) ColorType.ACTION_KEY_BACKGROUND else ColorType.SUGGESTED_WORD)
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
            paint.color = colors.get(ColorType.ACTION_KEY_ICON)
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = height / 4f
            canvas.drawText(contentDescription.toString(), width / 2f, height / 2f + paint.textSize / 3, paint)
        }
    }

    companion object {
        private const val TAG = "LatinIME"
        /** The address of the update manifest. */
        const val UPDATE_MANIFEST_PREF = "update_manifest_url"
    }
}
