package helium314.keyboard.voice

import android.util.Log
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier

/**
 * Определение языка текста на устройстве (ML Kit Language ID).
 * Клиент создаётся при первом вызове и переиспользуется.
 */
internal object LatinLanguageId {
    @Volatile private var client: LanguageIdentifier? = null

    /**
     * Определяет язык [text] и передаёт код в [onDone]; null — язык не определён
     * или ML Kit недоступен.
     */
    fun identify(
        text: String,
        onDone: (String?) -> Unit,
    ) {
        // A failed `getClient` stores null, so the next call tries again.
        val c = client ?: runCatching { LanguageIdentification.getClient() }
            .onFailure { Log.w("LatinLanguageId", "ML Kit недоступен — язык латиницы определить нечем", it) }
            .getOrNull()
            .also { client = it }
        if (c == null) {
            onDone(null)
            return
        }
        // The failure branch calls `onDone(null)` and returns from `identify`, so `getOrThrow`
        // never throws. On every path `onDone` runs once.
        runCatching { c.identifyLanguage(text) }
            .onFailure { Log.w("LatinLanguageId", "определитель языка не запустился", it); onDone(null); return }
            .getOrThrow()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { tag ->
                // Id отдаёт "und", когда уверенности нет.
                when {
                    // An empty or "und" tag counts as not identified.
                    tag == "und" || tag.isEmpty() -> onDone(null)
                    else -> onDone(tag)
                }
            }
            .addOnFailureListener { e ->
                Log.w("LatinLanguageId", "определение языка не удалось", e)
                onDone(null)
            }
    }
}
