package helium314.keyboard.voice

/**
 * Конфиг голосового перевода.
 */
data class VoiceConfig(
    /** Язык речи. */
    val sourceLanguage: String,
    /** Определять ли язык речи автоматически. */
    val autoDetect: Boolean,
    /** Языки, из которых выбирает авто-определение. */
    val allowedLanguages: List<String>,
    /** Предпочитать качество перевода. */
    val preferQuality: Boolean,
    /** Предпочитать офлайн-перевод. */
    val preferOffline: Boolean,
)
