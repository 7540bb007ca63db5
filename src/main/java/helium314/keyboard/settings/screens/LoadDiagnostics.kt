package helium314.keyboard.settings.screens

import helium314.keyboard.voice.DiagLog
import helium314.keyboard.voice.DiagLog.Summary
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.zip.GZIPOutputStream

/** Liefert die [Summary] der Logs sowie deren jüngste 3000 Zeilen samt Gesamtzahl der Zeilen. */
fun loadDiagnostics(): Pair<Summary, Pair<List<String>, Int>> = buildSummary() to buildTail(3000)

/** Liefert [Summary]: Gesamtgröße, komprimierte Größe und Anzahl der Tage der Logs. */
private fun buildSummary(): Summary {
    val logFiles = DiagLog.files()
    // Counts distinct dates taken from file names. Files whose name yields no date add no day.
    val days = logFiles.mapNotNull { DiagLog.dateOf(it.name) }.toSet().size
    val total = logFiles.sumOf { it.length() }
    var gz = 0L
    // The compressed size is measured by gzipping into a sink that only counts bytes. With total
    // 0, gz stays 0.
    if (total > 0L) {
        // zählt nur die Bytes der komprimierten Ausgabe
        val counter = object : OutputStream() {
            override fun write(b: Int) {
                gz++
            }

            override fun write(b: ByteArray, off: Int, len: Int) {
                gz += len
            }
        }
        GZIPOutputStream(counter)
            .use { DiagLog.writeAll(logFiles, it) }
    }
    return Summary(total, gz, days)
}

/** Nur die jüngsten [limit] Zeilen aller Logs; die Gesamtzahl zählt auch die Kopfzeilen mit. */
private fun buildTail(limit: Int): Pair<List<String>, Int> {
    val buf = ArrayDeque<String>()
    var total = 0
    for (f in DiagLog.files()) {
        val header = "#### ${f.name}"
        total++
        if (buf.size >= limit) buf.removeFirst()
        buf.addLast(header)
        BufferedReader(InputStreamReader(FileInputStream(f), Charsets.UTF_8)).useLines { lines ->
            lines.forEach { ln ->
                total++
                if (buf.size >= limit) buf.removeFirst()
                buf.addLast(ln)
            }
        }
    }
    return buf.toList() to total
}
