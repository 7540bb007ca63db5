// Stand-in for the mood server: a small local HTTP server (com.sun.net.httpserver from the JDK) that
// takes a POST of JSON {text, tone, hint, extra} and answers {"text": ...}, the text rewritten in
// the asked tone by a plain word rule of its own (kind: softer words and a friendly closing;
// business: formal words, a capital and a period; normal: unchanged). It answers 429 while [busy]
// is set, 400 for a body that is not such JSON or names an unknown tone, and 405 for anything but
// POST. The app finds it through the preference voice_mood_server (VoiceController.MOOD_SERVER_PREF),
// set to [address].
package helium314.keyboard.servers

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class MoodServer(port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** While set, every request is answered 429 (too many requests). */
    @Volatile var busy = false

    /** How many requests came in. */
    val requests = AtomicInteger()

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                requests.incrementAndGet()
                val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
                val (code, answer) = when {
                    it.requestMethod != "POST" -> 405 to null
                    busy -> 429 to null
                    else -> rewrite(body)?.let { text -> 200 to JSONObject().put("text", text).toString() } ?: (400 to null)
                }
                val bytes = answer?.toByteArray(Charsets.UTF_8)
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                it.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
                bytes?.let { b -> it.responseBody.write(b) }
            }
        }
        server.start()
    }

    /** The address to store in voice_mood_server, e.g. "http://127.0.0.1:41234". */
    val address: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    companion object {
        private val KIND_WORDS = mapOf(
            "must" to "could", "need" to "would love", "now" to "when you can", "immediately" to "soon",
            "wrong" to "not quite right", "bad" to "not ideal", "stop" to "maybe pause", "never" to "rather not",
        )
        private val BUSINESS_WORDS = mapOf(
            "hi" to "hello", "hey" to "hello", "thanks" to "thank you", "ok" to "understood", "okay" to "understood",
            "yeah" to "yes", "gonna" to "going to", "wanna" to "want to", "can't" to "cannot", "don't" to "do not",
            "won't" to "will not", "stuff" to "materials", "asap" to "as soon as possible", "guys" to "colleagues",
        )
        private val WORD = Regex("[\\p{L}']+")

        /** The rewritten text for a request body, or null when the body is not a valid request. */
        fun rewrite(body: String): String? {
            val request = runCatching { JSONObject(body) }.getOrNull() ?: return null
            val text = request.optString("text").trim().takeIf { it.isNotEmpty() } ?: return null
            return when (request.optString("tone")) {
                "normal" -> text
                "kind" -> replace(text, KIND_WORDS).trimEnd('.', '!')
                    .let { if (it.endsWith("?")) "$it Thank you so much!" else "$it, please. Thank you so much!" }
                "business" -> replace(text, BUSINESS_WORDS).replaceFirstChar { it.uppercase() }
                    .trimEnd('.', '!', ',', ';').let { if (it.endsWith("?")) it else "$it." }
                else -> null
            }
        }

        private fun replace(text: String, words: Map<String, String>) = WORD.replace(text) { match ->
            val word = words[match.value.lowercase()] ?: return@replace match.value
            if (match.value.first().isUpperCase()) word.replaceFirstChar { it.uppercase() } else word
        }

        /** Runs the server on its own: MoodServer <port>. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = MoodServer(args.getOrNull(0)?.toInt() ?: 8081)
            println("mood server at ${server.address}")
        }
    }
}
