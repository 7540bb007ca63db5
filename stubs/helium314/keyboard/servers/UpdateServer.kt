// Stand-in for the update manifest server: a small local HTTP server (com.sun.net.httpserver from the
// JDK) that answers a GET of [path] (any query, such as the app's ?ts=, is ignored) with the JSON it
// is given in [manifest] (version, min_version, force, note, block_note), 404 while none is set or
// for another path. The keyboard finds it through the preference update_manifest_url
// (LatinIME.UPDATE_MANIFEST_PREF), set to [url].
package helium314.keyboard.servers

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class UpdateServer(private val path: String = "/manifest.json", port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The manifest served as it is; null answers 404. */
    @Volatile var manifest: String? = null

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val body = manifest?.toByteArray(Charsets.UTF_8)
                if (it.requestMethod != "GET" || it.requestURI.path != path || body == null) {
                    it.sendResponseHeaders(404, -1)
                } else {
                    it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                    it.sendResponseHeaders(200, body.size.toLong())
                    it.responseBody.write(body)
                }
            }
        }
        server.start()
    }

    /** The address to store in update_manifest_url, e.g. "http://127.0.0.1:41234/manifest.json". */
    val url: String get() = "http://127.0.0.1:${server.address.port}$path"

    override fun close() = server.stop(0)

    companion object {
        /** Runs the server on its own, serving a manifest file: UpdateServer <manifest.json> <port>. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = UpdateServer(port = args.getOrNull(1)?.toInt() ?: 8082)
            server.manifest = File(args[0]).readText()
            println("update manifest ${File(args[0]).absolutePath} at ${server.url}")
        }
    }
}
