package helium314.keyboard.voice

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Настройки голосового блока.
 *
 * Язык, с которого переводим, берём из текущей раскладки.
 */
class VoiceSettings(
    val prefs: SharedPreferences,
    /** Откуда узнаём, на каком языке пользователь печатает сейчас. */
    private val currentKeyboardLocale: LocaleProvider,
) {

    /** Без раскладки: её язык всегда пустой, и язык источника будет "en-US". */
    constructor(prefs: SharedPreferences) : this(prefs, LocaleProvider { "" })

    /** Язык, на который переводим. */
    var targetLanguage: String? = null

    /** Язык речи пользователя; без сохранённого значения — "en-US". */
    val myLanguage: String get() =
        prefs.getString("voice_my_language", null)?.takeIf { it.isNotBlank() } ?: "en-US"

    /** Язык, с которого переводим: язык текущей раскладки, без него — "en-US". */
    fun getSourceLanguage(): String {
        val tag = currentKeyboardLocale.currentLocaleTag()
        // A whitespace-only tag also falls back to "en-US".
        return if (tag.isBlank()) "en-US" else tag
    }

    /** Запоминает, включён ли точный перевод. */
    fun setPreciseTranslation(value: Boolean) =
        prefs.edit { putBoolean("voice_precise_translation", value) }

    /** Языки панели в порядке списка, не больше [MAX_PANEL_LANGUAGES]; без сохранённого списка — [DEFAULT_PANEL]. */
    fun getPanelLanguages(): List<String> {
        // Only a missing key gives DEFAULT_PANEL. A stored empty string gives an empty list.
        val raw = prefs.getString("voice_panel_languages", null)
            ?: return DEFAULT_PANEL
        // For example, " en, ru ,,th" gives [en, ru, th]; empty items are dropped before the limit
        // is applied.
        return raw.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .take(MAX_PANEL_LANGUAGES)
    }

    /** Откуда читать, в какой раскладке пользователь сейчас. */
    fun interface LocaleProvider {
        fun currentLocaleTag(): String
    }

    companion object {
        /**
         * Same size as DEFAULT_PANEL.
         */
        private const val MAX_PANEL_LANGUAGES = 10

        /** Языки панели по умолчанию. */
        val DEFAULT_PANEL = listOf("en", "ru", "th", "es", "de", "fr", "ja", "zh", "tr", "ar")
    }
}
