package helium314.keyboard.voice

import android.content.SharedPreferences
import android.util.Log
import android.view.inputmethod.InputMethodSubtype
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.SubtypeSettings

/**
 * Локальная память голосового ввода по ключу поля: запомненная раскладка и target.
 * UI-зависимого (context/ime) здесь нет.
 */
internal class FieldMemory(val prefs: SharedPreferences) {

    internal data class Pair(val subtype: InputMethodSubtype?, val target: String?)

    internal data class AppEntry(val packageName: String, val subtype: InputMethodSubtype?, val target: String?)

    /** Приложения, для которых сохранены раскладка или target на уровне приложения. */
    internal fun apps(): List<AppEntry> =
        prefs.all.keys
            .asSequence()
            .mapNotNull { key ->
                when {
                    // The app key is the part before '#'. `distinct` merges an app's subtype key
                    // and target key into one entry. Any '/' part stays in the key.
                    key.startsWith("voice_field_subtype_") -> key.removePrefix("voice_field_subtype_")
                    key.startsWith("voice_field_target_") -> key.removePrefix("voice_field_target_")
                    else -> null
                }?.substringBefore('#')
            }
            .filter { it.isNotEmpty() }
            .distinct()
            .map { pkg -> readPair(pkg).let { AppEntry(pkg, it.subtype, it.target) } }
            .filter { it.subtype != null || it.target != null }
            .toList()

    /** Сохранённые под ключём раскладка и эффект (либо null, если не сохранено или раскладка не включена). */
    private fun readPair(key: String): Pair {
        val storedSubtype = prefs.getString("voice_field_subtype_$key", null)
        val subtype = storedSubtype?.let {
            // If the stored string fails to parse or the lookup throws, the subtype becomes null
            // instead of the exception propagating.
            runCatching {
                val want = it.toSettingsSubtype()
                SubtypeSettings.getEnabledSubtypes(true).firstOrNull { s -> s.toSettingsSubtype() == want }
            }.getOrNull()
        }
        // This logs only when something was stored but no enabled subtype matches it.
        if (storedSubtype != null && subtype == null) {
            Log.i("LatinIME", "voice memory: раскладка '$storedSubtype' не найдена среди доступных " +
                "[${SubtypeSettings.getEnabledSubtypes(true).joinToString("; ") { " ${it.toSettingsSubtype()}" }}]")
        }
        val target = prefs.getString("voice_field_target_$key", null)
        return Pair(subtype, target)
    }

    /**
     * Запомненное для поля: первая ступень из [tiers], где есть раскладка или target.
     * Раскладка, которой нет среди включённых на устройстве, не возвращается.
     */
    internal fun recall(fieldKey: String): Pair {
        if (fieldKey.isEmpty()) return Pair(null, null)
        // The first tier holding either value wins. A subtype stored at the exact key therefore
        // hides a target stored at a broader tier.
        for (k in tiers(fieldKey)) {
            val p = readPair(k)
            if (p.subtype != null || p.target != null) return p
        }
        return Pair(null, null)
    }

    companion object {
        /**
         * Ступени ключа поля от точной к общей: весь ключ, его часть до первого '#'
         * и её часть до первого '/'. Пустые и повторы отбрасываются; recall пробует их подряд.
         */
        private fun tiers(fieldKey: String): List<String> {
            // Example: "com.app/Main#mail" gives ["com.app/Main#mail", "com.app/Main", "com.app"].
            // "com.app" gives just ["com.app"] after duplicates are removed.
            val bare = fieldKey.substringBefore('#')
            val generic = bare.substringBefore('/')
            return listOf(fieldKey, bare, generic).filter { it.isNotEmpty() }.toCollection(LinkedHashSet()).toList()
        }
    }
}
