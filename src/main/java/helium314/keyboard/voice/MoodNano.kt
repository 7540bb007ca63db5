package helium314.keyboard.voice

import android.os.Build
import com.google.mlkit.genai.rewriting.Rewriter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * Перезаписывание через встроенную модель (ML Kit GenAI Rewriting): на устройстве,
 * без облака. Где модели нет или тон/язык не поддержан, — отказывается.
 */
object MoodNano {

    /** Тон → тип вывода для Rewriter. */
    val OUTPUT_TYPES = mapOf(Mood.KIND to 4, Mood.BUSINESS to 5)

    /** Код языка (часть BCP-47-тега до «-») → номер языка для Rewriter. */
    val LANGUAGES = mapOf(
        "en" to 0, "ja" to 1, "ko" to 2, "de" to 3, "fr" to 4, "it" to 5, "es" to 6,
    )

    /** Однопоточный исполнитель для обратных вызовов ML Kit. */
    val io: ExecutorService = Executors.newSingleThreadExecutor()

    /** Стоит ли пробовать: Android 8+, тон поддержан и язык поддержан. */
    fun canHandle(tone: Mood, language: String?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && tone in OUTPUT_TYPES && languageOf(language) != null

    /** Номер языка для BCP-47-тега или null, если Nano его не знает. */
    fun languageOf(language: String?) =
        LANGUAGES[language?.substringBefore('-')?.lowercase()]

    /** Отдаёт ответ ровно один раз: закрывает [rewriter] и зовёт [onDone]. */
    fun finish(answered: Ref.BooleanRef, onDone: (String?) -> Unit, rewriter: Rewriter, text: String?) {
        // Every later call returns here, so onDone runs at most once for a request, even when both
        // the result listener and an error path reach finish.
        if (answered.element) return
        answered.element = true
        // A failure while closing is swallowed so that onDone is still called with the text.
        runCatching { rewriter.close() }
        onDone(text)
    }
}
