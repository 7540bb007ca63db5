package helium314.keyboard.voice

import android.content.SharedPreferences

/**
 * Накопительная статистика голосового набора, в тех же prefs.
 *
 * Ключи (запись через apply()):
 *  - `voice_stats_since`        — с какого момента считаем
 *  - `voice_stats_translated`   — сколько раз переведено
 *  - `voice_stats_languages`    — какие языки видели (множество кодов, в нижнем регистре)
 */
class VoiceStats(val prefs: SharedPreferences) {

    /** Засчитать перевод; код языка источника — для множества языков. */
    fun addTranslation(srcLang: String?) {
        val e = prefs.edit()
        e.putInt(KEY_TRANSLATED, (prefs.getInt(KEY_TRANSLATED, 0)) + 1)
        // A region suffix is dropped, so "en-US" counts as "en". A null or blank code still counts
        // the translation but leaves the language set unchanged.
        srcLang?.substringBefore('-')?.lowercase()?.takeIf { it.isNotBlank() }?.let { code ->
            val set = prefs.getStringSet(KEY_LANGUAGES, emptySet()).orEmpty()
            // The new set is built with set + code instead of changing the set that getStringSet
            // returned, and it is written only when the code is new.
            if (code !in set) e.putStringSet(KEY_LANGUAGES, set + code)
        }
        e.apply()
        markStart()
    }

    /** Count one dictated phrase: its words, characters, length record and swear words. */
    fun addPhrase(text: String) {
        val words = text.trim().split(WHITESPACE).filter { it.isNotEmpty() }
        val swears = words.count { word -> word.lowercase().let { w -> SWEAR_ROOTS.any { w.startsWith(it) } } }
        val e = prefs.edit()
        e.putInt(KEY_PHRASES, prefs.getInt(KEY_PHRASES, 0) + 1)
        e.putInt(KEY_WORDS, prefs.getInt(KEY_WORDS, 0) + words.size)
        e.putInt(KEY_CHARS, prefs.getInt(KEY_CHARS, 0) + text.length)
        if (words.size > prefs.getInt(KEY_LONGEST, 0)) e.putInt(KEY_LONGEST, words.size)
        if (swears > 0) e.putInt(KEY_SWEARS, prefs.getInt(KEY_SWEARS, 0) + swears)
        e.apply()
        markStart()
    }

    /** Count one phrase rewritten in a mood. */
    fun addMood() {
        prefs.edit().putInt(KEY_MOODS, prefs.getInt(KEY_MOODS, 0) + 1).apply()
        markStart()
    }

    /** Поставить старт-дату, если ещё не стояла (для всех счётчиков). */
    fun markStart() {
        // Zero means no start time yet, so later calls keep the first timestamp.
        if (prefs.getLong(KEY_SINCE, 0L) == 0L) {
            prefs.edit().putLong(KEY_SINCE, System.currentTimeMillis()).apply()
        }
    }

    /** Стереть всю статистику: все ключи voice_stats_*. */
    fun reset() {
        val e = prefs.edit()
        prefs.all.keys.filter { it.startsWith("voice_stats_") }.forEach { e.remove(it) }
        e.apply()
    }

    companion object {
        private const val KEY_SINCE = "voice_stats_since"
        private const val KEY_TRANSLATED = "voice_stats_translated"
        private const val KEY_LANGUAGES = "voice_stats_languages"
        private const val KEY_PHRASES = "voice_stats_phrases"
        private const val KEY_WORDS = "voice_stats_words"
        private const val KEY_CHARS = "voice_stats_chars"
        private const val KEY_LONGEST = "voice_stats_longest"
        private const val KEY_SWEARS = "voice_stats_swears"
        private const val KEY_MOODS = "voice_stats_moods"

        val WHITESPACE = Regex("\\s+")
        /** Грубый пул корней ругательств. */
        val SWEAR_ROOTS = listOf(
            "хуй", "хуе", "хуя", "хую", "хуи", "пизд", "бля", "ебал", "ебат", "ебан",
            "ебу", "ебе", "заеб", "наеб", "уеб", "съеб", "мудак", "муда", "сука", "суки",
            "суку", "сучк", "пидор", "пидар", "залуп", "долбоеб", "fuck", "shit", "bitch",
            "cunt", "dick", "asshole",
        )
    }
}
