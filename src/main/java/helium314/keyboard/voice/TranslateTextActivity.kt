/*
 * Shows a floating card that translates text selected in another app, which arrives through the
 * process-text intent extra. onCreate reads the selection and picks a target language, then gets a
 * source language either from an immediate guess or from an asynchronous identify callback, and
 * only then calls start. start builds the whole view tree in code. If no source language was found
 * it shows the selection untranslated; otherwise it requests a translation, and the result fills
 * the body and enables copying. The `ready` field holds the text the copy button places on the
 * clipboard, and the lazily created translator is closed in onDestroy.
 */
package helium314.keyboard.voice

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.zhedor.keyboard.R

import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.prefs

import java.util.Locale

class TranslateTextActivity : Activity() {

    /**
     * Created on first access, which is either the translate call in start or the close call in
     * onDestroy.
     */
    private val translator by lazy { VoiceTranslator(this) }
    /**
     * Holds the text the copy button puts on the clipboard; it stays null until a translation or
     * the untranslated selection is available.
     */
    private var ready: String? = null

    // Apply the app-language override so the labels follow the chosen language rather than the
    // system locale.
    override fun attachBaseContext(base: Context) {
        // Any failure while reading the preference becomes null, and a null or blank tag falls
        // back to the unmodified base context.
        val tag = runCatching { VoiceSettings(base.prefs()).myLanguage }.getOrNull()?.takeIf { it.isNotBlank() }
        val locale = tag?.let { Locale.forLanguageTag(it) }
        // An ill-formed tag parses to a locale with an empty language, and that case also keeps
        // the base context.
        if (locale != null && locale.language.isNotEmpty()) {
            val config = Configuration(base.resources.configuration)
            config.setLocale(locale)
            super.attachBaseContext(base.createConfigurationContext(config))
        } else {
            super.attachBaseContext(base)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or an all-whitespace selection closes the activity before any UI is
        // shown.
        val selected = intent?.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString()?.trim().orEmpty()
        if (selected.isEmpty()) {
            finish()
            return
        }
        // Target language: the app-language override, then the language of the current keyboard
        // subtype, then the system default.
        val target = VoiceSettings(prefs()).myLanguage.takeIf { usable(it) }
            ?: currentKeyboardLanguage()
            ?: Locale.getDefault().toLanguageTag()

        // When identification is needed, start runs only from the identify callback, so the card
        // appears after identification finishes.
        if (!IncomingText.needsIdentification(selected, target)) {
            start(selected, target, IncomingText.guessLanguage(selected, null, target, null))
            return
        }
        LatinLanguageId.identify(selected) { start(selected, target, it) }
    }

    /** The language of the currently selected keyboard subtype, or null if it can't be read or isn't usable. */
    private fun currentKeyboardLanguage(): String? {
        // A missing service gives null, and any exception thrown while reading the subtype is
        // turned into null as well.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return null
        return runCatching { imm.currentInputMethodSubtype?.locale()?.toLanguageTag() }.getOrNull()
            ?.takeIf { usable(it) }
    }

    override fun onDestroy() { super.onDestroy(); translator.close() }

    /**
     * Rounds to the nearest pixel: 20 dp at density 2.75 gives 55 + 0.5 = 55.5, which becomes 55.
     */
    private fun dpToPx(v: Int, density: Float) = (v * density + 0.5f).toInt()
    /**
     * A null srcRaw means no source language is known, so the text is shown as it is instead of
     * being translated.
     */
    private fun start(selected: String, target: String, srcRaw: String?) {
        val density = resources.displayMetrics.density
        val dp = { value: Int -> dpToPx(value, density) }

        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Taps on the card itself must not reach the backdrop, which dismisses the activity.
            isClickable = true
            setPadding(dp(20), dp(18), dp(20), dp(12))
            background = GradientDrawable().apply {
                cornerRadius = dp(16).toFloat()
                setColor(if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES) 0xFF1E1E1E.toInt() else android.graphics.Color.WHITE)
            }
        }
        val header = TextView(this).apply {
            textSize = 11f
            val baseColor = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES) 0xFFEDEDED.toInt() else 0xFF101010.toInt()
            // The alpha is 255 * 0.6 = 153, which dims the header relative to the body text color.
            setTextColor(Color.argb((255 * 0.6f).toInt(), Color.red(baseColor), Color.green(baseColor),
                Color.blue(baseColor)))
            letterSpacing = 0.08f
            isAllCaps = true
        }
        // The source language is named in the target language and uppercased; when Locale has no
        // display name for it, the raw tag is uppercased instead, so "xx" becomes "XX".
        header.text = srcRaw?.let { src ->
            val locale = Locale.forLanguageTag(target)
            val displayLanguage = Locale.forLanguageTag(src).getDisplayLanguage(locale)
            val displayName = if (displayLanguage.isBlank()) src.uppercase(Locale.ROOT)
                else displayLanguage.uppercase(locale)
            getString(R.string.voice_label_incoming, displayName)
        } ?: getString(R.string.voice_translation_skipped)
        card.addView(header)

        val body = TextView(this).apply {
            textSize = 17f
            setTextColor(if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES) 0xFFEDEDED.toInt() else 0xFF101010.toInt())
            setLineSpacing(0f, 1.35f)
            setPadding(0, dp(10), 0, dp(10))
            text = getString(R.string.voice_status_translating)
        }
        val scroller = ScrollView(this).apply { addView(body) }
        // A zero height with weight 1 makes the scroller take up the card's height limits, so a
        // long body scrolls inside it.
        card.addView(scroller, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.END }
        val copy = Button(this).apply {
            text = getString(android.R.string.copy); isEnabled = false
            setOnClickListener {
                // Tapping does nothing while ready is null; after a successful copy the activity
                // closes.
                ready?.let {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    cm?.setPrimaryClip(ClipData.newPlainText("translation", it))
                    finish()
                }
            }
        }
        val close = Button(this).apply {
            text = getString(android.R.string.ok)
            setOnClickListener { finish() }
        }
        row.addView(copy)
        row.addView(close)
        card.addView(row)

        // The backdrop has alpha 0x99 (153 of 255); a tap on it closes the activity, while the
        // clickable card absorbs its own taps.
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = dp(16)
            setPadding(pad, dp(48), pad, dp(48))
            setBackgroundColor(0x99000000.toInt())
            setOnClickListener { finish() }
        }
        container.addView(card, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(container)

        // With no source language, the selection itself becomes the copyable text and translation
        // is skipped.
        if (srcRaw == null) {
            ready = selected
            copy.isEnabled = true
            header.text = getString(R.string.voice_translation_skipped)
            body.text = selected
            return
        }

        // Model downloads for both languages are requested with the progress callback ignored, and
        // translation is requested right after without waiting here.
        VoiceModels.downloadAllMissing(VoiceModels.requiredFor(listOf(srcRaw, target))) { _, _ -> }
        translator.translate(selected, srcRaw, target) { out ->
            when (out) {
                is VoiceTranslator.Result.Text -> {
                    ready = out.value; body.text = out.value; copy.isEnabled = true
                }
                else -> {
                    header.text = getString(R.string.voice_translation_failed)
                    body.text = (out as? VoiceTranslator.Result.Failed)?.cause?.message ?: getString(R.string.voice_translation_failed)
                }
            }
        }
    }

    /**
     * Rejects null, blank, "und" and any tag whose parsed language is empty; for example "und"
     * gives false and "fr-CA" gives true.
     */
    private fun usable(tag: String?) = !tag.isNullOrBlank() && !tag.equals("und", ignoreCase = true) &&
        Locale.forLanguageTag(tag).language.isNotEmpty()
}
