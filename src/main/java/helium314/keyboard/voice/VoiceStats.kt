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
