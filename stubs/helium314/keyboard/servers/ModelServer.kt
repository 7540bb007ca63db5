// Stand-in for the model download server of the Opus precise packs: a small local HTTP server
// (com.sun.net.httpserver from the JDK) that serves the files under its root folder, for example
// <root>/en-de/source.spm as /en-de/source.spm, and answers 404 for anything else. The app finds it
// through the preference voice_model_server (OpusModels.SERVER_PREF), set to [address].
package helium314.keyboard.servers

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ModelServer(private val root: File, port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.trimStart('/')
                val file = File(root, path).canonicalFile
                val inside = file.path.startsWith(root.canonicalPath + File.separator)
                if (it.requestMethod != "GET" || !inside || !file.isFile) {
                    it.sendResponseHeaders(404, -1)
                } else {
                    it.sendResponseHeaders(200, file.length())
                    file.inputStream().use { input -> input.copyTo(it.responseBody) }
                }
            }
        }
        server.start()
    }

    /** The address to store in voice_model_server, e.g. "http://127.0.0.1:41234". */
    val address: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    companion object {
        /** Runs the server on its own: ModelServer <root folder> <port>. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ModelServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8080)
            println("model server for ${File(args[0]).absolutePath} at ${server.address}")
        }
    }
}
