/*
 * Collects app diagnostics into per-day text files under the app's files directory and can bundle
 * them into one gzip archive for sharing. init must run first: it sets the log and share folders,
 * reads the diag_log preference into enabled, chains a crash handler once and queues removal of
 * expired files. offer filters, masks and trims a line on the caller's thread, then hands it to
 * the single writer thread, which appends it to the file named after the event's day. write and
 * crash reports append directly on the calling thread instead. files, writeAll and buildArchive
 * read back both diag- and crash- files, ordered by their day.
 */
package helium314.keyboard.voice

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import helium314.keyboard.latin.utils.prefs
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.zip.GZIPOutputStream

// Файловый диагностический лог по дням. Обычные строки пишутся только при включённой настройке
// diag_log; аварии пишутся обработчиком необработанных исключений.
object DiagLog {
    /**
     * Guards the crash handler so repeated init calls chain it only once.
     */
    private var installed = false
    /**
     * Null until init or write sets it; while it is null, append and writeCrash silently do
     * nothing.
     */
    @Volatile private var dir: File? = null
    @Volatile var shareRoot: File? = null
    @Volatile var enabled = false

    // Один фоновый тред для записи на диск: однопоточный — и порядок событий сохраняется.
    val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "diag-log").apply { isDaemon = true } }
    /**
     * SimpleDateFormat is not thread-safe, so every use of these formatters is wrapped in
     * synchronized on the formatter itself.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    // Теги, чьи сообщения уровня I попадают в лог.
    private val FULL_TAGS = setOf("LatinIME", "VoiceRecognizer", "VoiceController", "VoiceTranslator",
        "VoiceModels", "FieldMemory", "MoodClient", "UpdateGate", "ChatWatcher",
        "SystemSpellChecker", "ClipboardHistoryManager", "DiagLog")

    /**
     * Matches a quote up to the next quote or, if it is unclosed, to the end of the message, so
     * `say "hi" now` becomes `say "…" now` and `say "hi` becomes `say "…"`.
     */
    private val quotedText = Regex("\"[^\"]*(\"|\$)")
    /**
     * Only the trailing date is checked, so both crash- and diag- file names match, while any
     * other name gives null.
     */
    private val dayInName = Regex("(\\d{4}-\\d{2}-\\d{2})\\.log$")

    private fun day(time: Long) = synchronized(dayFormat) { dayFormat.format(Date(time)) }

    // Дата из имени файла лога, либо null.
    fun dateOf(name: String) = dayInName.find(name)?.groupValues?.get(1)

    fun init(context: ContextWrapper) {
        val app = context.applicationContext
        synchronized(this) {
            // The folders are fixed on the first call; later calls only refresh enabled from the
            // preference.
            if (dir == null) {
                dir = File(app.filesDir, "diag")
                shareRoot = File(app.cacheDir, "diag-share")
            }
            enabled = app.prefs().getBoolean("diag_log", false)
            if (installed) return
            installed = true
            // The earlier handler runs after the report is written, so the platform's normal crash
            // handling still takes place.
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                try {
                    writeCrash(thread, throwable)
                } catch (_: Throwable) {
                    // падать в обработчике нельзя
                }
                previous?.uncaughtException(thread, throwable)
            }
        }
        // Чистка старых файлов — на фоновом треде.
        executor.execute {
            val d = dir ?: return@execute
            // Удаляем файлы старше 7 дней по дате в имени, а также файлы без даты в имени.
            val cutoff = day(System.currentTimeMillis() - 7L * 24 * 3600 * 1000)
            d.listFiles()?.forEach { f ->
                val fileDay = dateOf(f.name)
                // Crash files carry a date too, so they expire by the same rule.
                if (fileDay == null || fileDay < cutoff) f.delete()
            }
            // Архивы для отправки не храним.
            shareRoot?.listFiles()?.forEach { it.delete() }
        }
        if (enabled) {
            executor.execute {
                val timeMillis = System.currentTimeMillis()
                val stamp = synchronized(timeFormat) { timeFormat.format(Date(timeMillis)) }
                append(timeMillis, "$stamp I DiagLog: старт процесса\n")
            }
        }
    }

    fun offer(level: Char, tag: String?, message: String) {
        if (!enabled) return
        val keep = when (level) {
            'D', 'V' -> false
            'I' -> tag in FULL_TAGS
            else -> true
        }
        if (!keep) return
        // Selection-update messages are dropped entirely, whatever their level.
        if (message.startsWith("onUpdateSelection")) return
        // Текст в кавычках маскируем везде, кроме уровня I; длинные сообщения обрезаем.
        val masked = if (level != 'I') quotedText.replace(message, "\"…\"") else message
        // A 5000-character message keeps its first 4000 characters plus the ellipsis, 4001 in all.
        val text = if (masked.length > 4000) masked.substring(0, 4000) + "…" else masked
        // The time is taken here, not on the writer thread, so a queued line keeps the moment and
        // the day file of the event itself.
        val timeMillis = System.currentTimeMillis()
        executor.execute {
            val stamp = synchronized(timeFormat) { timeFormat.format(Date(timeMillis)) }
            append(timeMillis, "$stamp $level $tag: $text\n")
        }
    }

    // Size of the logs, their gzip size and the number of days they cover.
    data class Summary(val bytes: Long, val gzBytes: Long, val days: Int)

    // Пишет строку сразу, на треде вызывающего; [mask] маскирует текст в кавычках.
    fun write(tag: String, message: String, context: Context, mask: Boolean) {
        /**
         * Unlike offer, this ignores enabled and the level filter, and it can set dir without
         * init, in which case shareRoot stays null.
         */
        if (dir == null) dir = File(context.filesDir, "diag")
        val timeMillis = System.currentTimeMillis()
        val stamp = synchronized(timeFormat) { timeFormat.format(Date(timeMillis)) }
        append(timeMillis, "$stamp I $tag: ${if (mask) quotedText.replace(message, "\"…\"") else message}\n")
    }

    private fun append(timeMillis: Long, text: String) {
        val d = dir ?: return
        try {
            if (!d.exists()) d.mkdirs()
            // The file is reopened in append mode for each line, so a line stamped just after
            // midnight lands in the next day's file.
            FileOutputStream(File(d, "diag-${day(timeMillis)}.log"), true).use {
                it.write(text.toByteArray())
            }
        } catch (_: Exception) {
            // диагностика никогда не роняет само приложение
        }
    }

    /**
     * Returns null when init never set shareRoot or no dated logs exist; otherwise it deletes
     * earlier archives first, so the folder holds only the newest one.
     */
    fun buildArchive(): File? {
        val root = shareRoot ?: return null
        val files = files().takeIf { it.isNotEmpty() } ?: return null
        root.mkdirs()
        root.listFiles()?.forEach { it.delete() }
        val stamp = synchronized(fileStampFormat) {
            fileStampFormat.format(java.util.Date())
        }
        val archive = File(root, "voicekb-log-$stamp.log.gz")
        GZIPOutputStream(archive.outputStream()).use { out -> writeAll(files, out) }
        return archive
    }

    /**
     * Sorting by day, then by full name, puts a day's crash- file before its diag- file, because
     * "crash" sorts before "diag".
     */
    fun files(): List<File> = dir?.listFiles { f -> dateOf(f.name) != null }
        ?.sortedWith(compareBy<File>({ dateOf(it.name) }, { it.name }))
        ?: emptyList()

    /**
     * A header line with each file's name separates the files inside the single stream; out is
     * left open for the caller to close.
     */
    fun writeAll(files: List<File>, out: GZIPOutputStream) {
        files.forEach { f ->
            out.write("\n#### ${f.name}\n".toByteArray())
            f.inputStream().use { it.copyTo(out) }
        }
    }

    private val stampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val fileStampFormat = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US)

    // Авария пишется сразу, не через executor, одним write() в append-режиме.
    private fun writeCrash(thread: Thread, throwable: Throwable?) {
        val d = dir ?: return
        val now = System.currentTimeMillis()
        val report = buildString {
            appendLine("==== АВАРИЯ ${synchronized(stampFormat) { stampFormat.format(Date(now)) }} · voicekb 1.6.1 · Android ${Build.VERSION.RELEASE} · поток ${thread.name} ====")
            // Ограничиваем глубину по cause и число кадров.
            var t = throwable
            var depth = 0
            // At most five throwables are reported: the thrown one and up to four causes down its
            // cause chain.
            while (t != null && depth < 5) {
                if (depth > 0) append("Причина: ")
                append(t.javaClass.name)
                val msg = t.message
                // The message is masked first and then cut to 500 characters.
                if (msg != null) { append(": "); append(msg.replace(quotedText, "\"…\"").take(500)) }
                appendLine()
                val frames = t.stackTrace
                val limit = minOf(frames.size, 30)
                for (i in 0 until limit) appendLine("    at ${frames[i]}")
                // For example, 45 frames print 30 lines and then "… ещё 15 кадров".
                if (frames.size > limit) appendLine("    … ещё ${frames.size - limit} кадров")
                t = t.cause
                depth++
            }
        }
        if (!d.exists()) d.mkdirs()
        // Crash reports get their own crash-day file, apart from the diag-day lines, and are
        // written whether or not enabled is set.
        FileOutputStream(File(d, "crash-${day(now)}.log"), true).use {
            it.write(report.toByteArray())
        }
    }
}
