package helium314.keyboard.voice

import org.json.JSONObject

/**
 * Чистая логика разбора ответа сервера в [Result].
 */
internal class MoodClient {

    internal sealed interface Result {
        data class Text(val value: String) : Result
        data class Failed(val reason: String) : Result
    }

    internal companion object {

        /** Ответ сервера в результат: 429 -> too_many, иной код или пустой text -> server. */
        internal fun parse(code: Int, body: String): Result = when {
            // 429 is checked before the generic non-200 case.
            code == 429 -> Result.Failed("too_many")
            code != 200 -> Result.Failed("server")
            else -> runCatching { JSONObject(body).optString("text").trim() }
                .getOrDefault("")
                .let { if (it.isEmpty()) Result.Failed("server") else Result.Text(it) }
        }

    }
}
