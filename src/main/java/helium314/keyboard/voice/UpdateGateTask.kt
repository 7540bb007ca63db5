/*
 * Holds three untyped values and a classId that picks what run does with them. With classId 0 it
 * fetches and parses the update manifest on the io executor and posts the result to the gate's
 * main handler. With 4 it applies a finished translation to a VoiceController. With any other
 * value it starts a new speech recognition session on a VoiceRecognizer.
 */
package helium314.keyboard.voice

import android.os.Handler
import android.speech.SpeechRecognizer
import android.util.Log
import org.json.JSONObject

class UpdateGateTask(private val f0: Any?, private val f1: Any?, private val f2: Any?, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val g = f0 as UpdateGate
                val result = f1 as UpdateGate.Verdict
                val onVerdict = f2 as (UpdateGate.Verdict) -> Unit
                // A fetch or parse failure gives null rather than an exception, so finishCheck is
                // still posted and gets a null manifest.
                val raw = runCatching { g.fetch() }.getOrNull()
                val obj = raw?.let { runCatching { JSONObject(it) }.getOrNull() }
                val manifest: UpdateGate.Manifest? = obj?.let {
                    val v = it.optString("version").trim()
                    // A manifest without a parsable version is discarded as a whole.
                    if (v.isEmpty() || UpdateGate.parts(v) == null) return@let null
                    // A missing or malformed min_version gives an empty or unparsable string, so
                    // minOk is false. With min_version "1.7", minOk is true because 1.6.1 is
                    // lower.
                    val min = it.optString("min_version").trim()
                    // "1.6.1" is the installed app version
                    val minOk = UpdateGate.parts(min) != null && UpdateGate.compareVersions("1.6.1", min) < 0
                    // The value must be a JSON boolean true. The string "true" does not count, and
                    // force has no effect unless the manifest version is newer than 1.6.1.
                    val force = it.opt("force") == true && UpdateGate.compareVersions("1.6.1", v) < 0
                    val notice = it.optString("note").trim()
                    val block = it.optString("block_note").trim()
                    UpdateGate.Manifest(v, notice, minOk || force, if (block.isEmpty()) notice else block)
                }
                (g.main as Handler).post { g.finishCheck(manifest, raw, result, onVerdict) }
            }
            4 -> {
                val controller = f0 as VoiceController
                val translation = f1 as String?
                val captured = f2 as String
                // This runs first whether or not a translation arrived.
                controller.translationFinished()

                if (translation != null) {
                    controller.applyResult(captured, translation, true)
                } else {
                    // When no translation arrived, resultHasMood is set only if the source is
                    // still the captured text. Otherwise the captured text is applied as its own
                    // result.
                    if (controller.resultSource == captured) controller.resultHasMood = true else controller.applyResult(captured, captured, true)

                    // A send waiting on this exact text is completed only on the path without a
                    // translation.
                    if (controller.pendingSend == captured) controller.commitAndSend(captured)
                }
            }
            else -> {
                val vr = f0 as VoiceRecognizer
                val config = f1 as VoiceConfig
                val callback = f2 as VoiceController
                // A session that is already active is left alone, so repeated starts do nothing.
                if (vr.wantListening) return
                val ctx = vr.context
                if (!SpeechRecognizer.isRecognitionAvailable(ctx)) {
                    callback.onFailure(VoiceRecognizer.Failure.NO_RECOGNIZER)
                    return
                }
                // Config and callback are assigned before rescueUnsavedPartial runs, so that call
                // sees the new session's values.
                vr.config = config
                vr.callback = callback
                vr.rescueUnsavedPartial()

                vr.wantListening = true
                // The generation goes up by one for each started session, and the per-session
                // flags and counters below start from zero.
                vr.generation++
                vr.detectedLanguage = null
                vr.heardAnything = false
                vr.silenceReported = false
                vr.sessionsSinceTap = 0
                vr.busyRetries = 0
                vr.quickSessionsInARow = 0
                // Any earlier recognizer is released before a new one is created, and vr itself
                // receives the recognition events.
                vr.releaseRecognizer()

                val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(ctx)

                speechRecognizer.setRecognitionListener(vr)

                vr.recognizer = speechRecognizer
                vr.listen()
                callback.onListeningChanged(true)
                // Logs the session settings at info level.
                Log.i("VoiceRecognizer", "старт: язык=${config.sourceLanguage} автоопределение=${config.autoDetect} офлайн=${config.preferOffline} пунктуация=${if (config.preferQuality) "качество" else "скорость"}")
            }
        }
    }
}
