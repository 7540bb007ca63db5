package helium314.keyboard.voice

import android.os.Handler
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Чистая логика разбора ответа сервера в [Result].
 * The mood server at [url] rewrites a phrase in a tone; answers are handed on through [handler].
 */
internal class MoodClient(private val url: String, val handler: Handler) {

    /** Sends [payload] (JSON) to the server and turns its answer into a [Result]; blocks. */
    fun post(payload: String): Result {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 8000
            connection.readTimeout = 15000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(payload.toByteArray()) }
            val code = connection.responseCode
            val body = (if (code < 400) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            return parse(code, body)
        } finally {
            connection.disconnect()
        }
    }

    /** Asks for [text] rewritten in [tone] on a background thread; [callback] gets the result on [handler]. */
    fun rewrite(text: String, tone: Mood, hint: String, extra: String, callback: (Result) -> Unit) {
        val payload = JSONObject().put("text", text).put("tone", tone.code).put("hint", hint).put("extra", extra).toString()
        requests.execute(MoodNanoRunnable(this, text, tone, payload, callback, 3))
    }

    internal sealed interface Result {
        data class Text(val value: String) : Result
        data class Failed(val reason: String) : Result
    }

    internal companion object {
        private val requests = Executors.newSingleThreadExecutor()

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
