/*
 * Reads voice statistics from the preferences of a VoiceStats into read-only properties once, when
 * constructed, so the numeric values do not follow later preference changes.
 */
package helium314.keyboard.settings.screens

import helium314.keyboard.voice.VoiceStats

class StatsSnapshot(source: VoiceStats) {
    /**
     * Any key not yet stored reads as 0.
     */
    val phrases    = source.prefs.getInt("voice_stats_phrases", 0)
    val words      = source.prefs.getInt("voice_stats_words", 0)
    val chars      = source.prefs.getInt("voice_stats_chars", 0)
    val translated = source.prefs.getInt("voice_stats_translated", 0)
    val moods      = source.prefs.getInt("voice_stats_moods", 0)
    val swears     = source.prefs.getInt("voice_stats_swears", 0)
    val longest    = source.prefs.getInt("voice_stats_longest", 0)
    /**
     * The elvis turns a null result into an empty set.
     */
    val languages  = source.prefs.getStringSet("voice_stats_languages", emptySet()) ?: emptySet()
    val since      = source.prefs.getLong("voice_stats_since", 0L)
}
