/*
 * Runs one of several background jobs, chosen by the integer kind: an on-device ML Kit rewrite, a
 * Compose text measurement, a copy of a content Uri into a file, a MoodClient request, applying a
 * fetched update manifest, and showing a language guess for incoming text. The five untyped fields
 * carry each job's inputs in a fixed order, and run() casts them back to the types that kind
 * expects. A wrong kind or argument order fails only inside run(), with a ClassCastException.
 */
package helium314.keyboard.voice

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.os.Trace
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.FeatureStatus
import com.google.mlkit.genai.rewriting.Rewriter
import com.google.mlkit.genai.rewriting.RewritingRequest
import helium314.keyboard.latin.common.copyStreamToNewFile
import helium314.keyboard.latin.utils.Log
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/** Общий Runnable для нескольких фоновых задач; что делать, выбирает [kind]. */
class MoodNanoRunnable private constructor(
    private val kind: Int,
    private val target: Any?,
    private val key: Any?,
    private val subject: Any?,
    private val extra: Any?,
    private val last: Any?,
) : Runnable {
    /**
     * kind comes last here and is moved to the front; every other argument keeps its position.
     */
    constructor(target: Any?, key: Comparable<*>?, subject: Any?, extra: Serializable?, last: Any?, kind: Int) :
        this(kind, target, key, subject, extra, last)

    /**
     * In this overload the second argument becomes subject and the third becomes key, so key and
     * subject are swapped relative to the other constructor.
     */
    constructor(target: Any?, subject: Any?, key: String?, extra: Any?, last: Any?, kind: Int) :
        this(kind, target, key, subject, extra, last)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val rewriter = target as Rewriter
                val text = key as String?
                val future = subject as ListenableFuture<Int>
                val answered = extra as Ref.BooleanRef
                val onDone = last as (String?) -> Unit
                // get() blocks this thread until the status future completes; if it throws, status
                // is null and the job answers null through the final branch.
                val status = runCatching { future.get() }.getOrNull()
                // Only AVAILABLE leads to inference; DOWNLOADABLE makes one extra call on the rewriter
                // first, and every other status answers null.
                if (status == FeatureStatus.AVAILABLE) {
                    // Every answer goes through MoodNano.finish, which uses the shared flag so
                    // onDone runs at most once and the rewriter is closed exactly once.
                    val onResult = { result: String? -> MoodNano.finish(answered, onDone, rewriter, result) }
                    val rewritingRequest = text?.let { runCatching { RewritingRequest.builder(it).build() }.getOrNull() }
                    // inference is null when the text is null, the request cannot be built or
                    // runInference throws; each of these answers null at once.
                    val inference = if (rewritingRequest != null) runCatching { rewriter.runInference(rewritingRequest) }.getOrNull() else null
                    // The listener runs on the single MoodNano.io thread and takes the text of the
                    // first result; a failed future or an empty result list answers null.
                    if (inference != null) inference.addListener({ onResult(runCatching { inference.get() }.getOrNull()?.results?.firstOrNull()?.text) }, MoodNano.io)
                    else onResult(null)
                } else if (status == FeatureStatus.DOWNLOADABLE) {
                    // The download is only started, with an empty callback, and the caller still
                    // gets null now, so this request is not rewritten.
                    runCatching { rewriter.downloadFeature(object : DownloadCallback {}) }
                    MoodNano.finish(answered, onDone, rewriter, null)
                } else MoodNano.finish(answered, onDone, rewriter, null)
            }
            1 -> {
                // Замер текста в отдельном изменяемом снимке, который применяется после замера.
                val textStyle = target as TextStyle
                val str = key as String
                val layoutDirection = subject as LayoutDirection
                val density = extra as Density
                val resolver = last as FontFamily.Resolver
                // endSection sits in finally, so the trace section is closed even if resolving or
                // measuring throws.
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    // The maxIntrinsicWidth value is computed inside the mutable snapshot and is
                    // not returned from run().
                    Snapshot.withMutableSnapshot {
                        val style = resolveDefaults(textStyle, layoutDirection)
                        ParagraphIntrinsics(
                            str, style, emptyList(), emptyList(), density, resolver,
                        ).maxIntrinsicWidth
                    }
                } finally {
                    Trace.endSection()
                }
            }
            2 -> {
                val context = target as Context
                val uri = key as Uri
                val file = subject as File
                val result = extra as BooleanArray
                val latch = last as CountDownLatch
                // result[0] is changed only on IOException, so the caller must set it to true
                // beforehand. The latch is counted down in every case, so a thread waiting on it
                // is not blocked forever.
                try {
                    copyStreamToNewFile(file, context.contentResolver.openInputStream(uri))
                } catch (_: IOException) {
                    result[0] = false
                } finally {
                    latch.countDown()
                }
            }
            3 -> {
                val client = target as MoodClient
                val text = key as String
                val tone = subject as Mood
                val payload = extra as String
                val callback = last as (MoodClient.Result) -> Unit
                // t0 measures wall time of the request only for the log line.
                val t0 = SystemClock.elapsedRealtime()
                // Any exception of the request becomes Failed("offline").
                val result = runCatching { client.post(payload) }
                    .getOrElse { MoodClient.Result.Failed("offline") }
                val log = when (result) {
                    is MoodClient.Result.Text -> "ок, ${result.value.length} знаков"
                    is MoodClient.Result.Failed -> "отказ ${result.reason}"
                }
                Log.i("MoodClient", "тон ${tone.code}: ${text.length} знаков → $log за ${SystemClock.elapsedRealtime() - t0} мс")
                // The callback is posted to the client's handler, so it does not run on this
                // worker thread.
                client.handler.post { callback(result) }
            }
            4 -> {
                val updateGate = target as UpdateGate
                val body = key as String?
                val manifest = subject as UpdateGate.Manifest?
                val gate = extra as UpdateGate.Verdict?
                val reverify = last as Runnable
                // fetching is cleared before any check, so a failed fetch also allows a new one.
                updateGate.fetching = false
                if (manifest == null) {
                    Log.w("UpdateGate", "манифест версий не получен или не разобран (body=${body?.length ?: -1})")
                } else {
                    Log.i("UpdateGate", "манифест версий: latest=${manifest.version} blocked=${manifest.blocked} (стоит 1.6.1)")
                }
                // Stored values change only when a manifest was parsed. reverify runs only when
                // the verdict computed from the new prefs differs from the one passed in, for
                // example a change from not blocked to blocked.
                if (manifest != null) {
                    updateGate.prefs!!.edit()
                        .putLong("update_checked_at", System.currentTimeMillis())
                        .putString("update_latest_version", manifest.version)
                        .putString("update_latest_note", manifest.note)
                        .putBoolean("update_blocked", manifest.blocked)
                        .putString("update_block_note", manifest.blockNote).apply()
                    if (updateGate.verdict() != gate) reverify.run()
                }
            }
            else -> {
                val controller = target as VoiceController
                val preview = key as String?
                val sid = subject as String?
                val language = extra as String?
                val provided = last as String?
                if (controller.identifying == preview) {
                    controller.identifying = null
                    IncomingText.guessLanguage(preview ?: return, sid, language.orEmpty(), provided)?.let { controller.showIncoming(preview, it, language) }
                }
            }
        }
    }
}
