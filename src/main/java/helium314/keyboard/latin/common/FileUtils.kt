package helium314.keyboard.latin.common

import java.io.File
import java.io.IOException
import java.io.InputStream

/** Writes [input] into [file], replacing what it held; a missing stream is an IOException. */
@Throws(IOException::class)
fun copyStreamToNewFile(file: File, input: InputStream?) {
    if (input == null) throw IOException("no stream to copy into ${file.name}")
    file.parentFile?.mkdirs()
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
}
