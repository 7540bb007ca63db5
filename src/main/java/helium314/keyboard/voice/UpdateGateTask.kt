package helium314.keyboard.voice

import android.os.Build
import android.os.Handler
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.ActionMode
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.internal.FloatingTextActionModeCallback
import androidx.compose.foundation.text.contextmenu.internal.PrimaryTextActionModeCallback
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.navigation.internal.NavContext
import com.android.inputmethod.latin.BinaryDictionary
import com.google.android.gms.internal.mlkit_common.zzos
import helium314.keyboard.latin.dictionary.ExpandableBinaryDictionary
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * classId picks the branch, and each branch casts f0, f1 and f2 to its own types, so callers must
 * pass the matching objects.
 */
class UpdateGateTask(private val f0: Any?, private val f1: Any?, private val f2: Any?, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val g = f0 as UpdateGate
                val result = f1 as UpdateGate.Verdict
                val onVerdict = f2 as (UpdateGate.Verdict) -> Unit
                // Network errors and invalid JSON both turn into a null manifest rather than an
                // exception. raw is still handed on.
                val raw = runCatching { g.fetch() }.getOrNull()
                val obj = raw?.let { runCatching { JSONObject(it) }.getOrNull() }
                val manifest: UpdateGate.Manifest? = obj?.let {
                    val v = it.optString("version").trim()
                    // Without a parseable version, the manifest is discarded.
                    if (v.isEmpty() || UpdateGate.parts(v) == null) return@let null
                    // An empty or unparseable min_version never blocks. "1.7" would block, because
                    // "1.6.1" is below it.
                    val min = it.optString("min_version").trim()
                    // "1.6.1" is the installed app version
                    val minOk = UpdateGate.parts(min) != null && UpdateGate.compareVersions("1.6.1", min) < 0
                    // Only a JSON boolean true counts, not the string "true", and only if the
                    // offered version is newer than the installed one.
                    val force = it.opt("force") == true && UpdateGate.compareVersions("1.6.1", v) < 0
                    val notice = it.optString("note").trim()
                    val block = it.optString("block_note").trim()
                    // An empty block_note falls back to the regular note.
                    UpdateGate.Manifest(v, notice, minOk || force, if (block.isEmpty()) notice else block)
                }
                (g.main as Handler).post { g.finishCheck(manifest, raw, result, onVerdict) }
            }
            1 -> {
                val provider = f0 as AndroidTextContextMenuToolbarProvider
                val textActionModeCallback = f1 as AndroidTextContextMenuToolbarProvider.TextActionModeCallbackImpl
                val session = f2 as AndroidTextContextMenuToolbarProvider.TextContextMenuSessionImpl
                // Floating action modes need API 23; older devices get the primary mode.
                val actionMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    provider.view.startActionMode(FloatingTextActionModeCallback(textActionModeCallback), ActionMode.TYPE_FLOATING)
                } else {
                    provider.view.startActionMode(PrimaryTextActionModeCallback(textActionModeCallback))
                }

                provider.actionMode == actionMode

                // When no action mode starts, the session is closed.
                if (actionMode == null) session.close()
            }
            2 -> {
                val context = f0 as NavContext
                val loaderFuture = f1 as zzos
                val sharedExecutor = f2 as ThreadPoolExecutor
                try {
                    val config = DefaultEmojiCompatConfig.create(context.context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontRepoLoader = config.mMetadataLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                    // The executor is swapped under the loader's own lock.
                    synchronized(fontRepoLoader.mLock) { fontRepoLoader.mExecutor = sharedExecutor }
                    (config.mMetadataLoader as EmojiCompat.MetadataRepoLoader).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                        override fun onLoaded(metadataRepo: MetadataRepo) {
                            // The shared executor is shut down whichever way loading ends, and
                            // also when setup throws below.
                            try { loaderFuture.onLoaded(metadataRepo) } finally { sharedExecutor.shutdown() }
                        }

                        override fun onFailed(throwable: Throwable?) {
                            try { loaderFuture.onFailed(throwable) } finally { sharedExecutor.shutdown() }
                        }
                    })
                } catch (t: Throwable) { loaderFuture.onFailed(t); sharedExecutor.shutdown() }
            }
            3 -> {
                val d = f0 as ExpandableBinaryDictionary
                val dictType = d.mDictType
                val locale = d.mLocale
                val dictFile = d.mDictFile
                val destinationFile = f1 as File
                val dictionaryOpenRequested = f2 as AtomicBoolean
                try {
                    // An existing file is reused unless a rebuild was requested.
                    if (destinationFile.exists() && !d.mNeedsToRecreate) {
                        if (d.mBinaryDictionary == null) {
                            d.loadBinaryDictionaryLocked()
                            val oldBinaryDictionary = d.mBinaryDictionary
                            // recreate a loaded dictionary that is invalid or has an unexpected format version
                            if (oldBinaryDictionary != null && (!oldBinaryDictionary.isValidDictionary
                                    || oldBinaryDictionary.formatVersion != 403)) {
                                d.removeBinaryDictionaryLocked()
                                d.mBinaryDictionary = BinaryDictionary(dictFile.absolutePath, locale, dictType, d.headerAttributeMap)
                                d.loadInitialContentsLocked()
                                val binaryDictionary = d.mBinaryDictionary
                                // A flush happens only when loading the initial contents changed
                                // the dictionary.
                                if (binaryDictionary != null && binaryDictionary.mHasUpdated) {
                                    binaryDictionary.flushWithGC()
                                }
                            }
                        }
                    } else {
                        d.removeBinaryDictionaryLocked()
                        // Build the dictionary. This may take some times.
                        d.mBinaryDictionary = BinaryDictionary(dictFile.absolutePath, locale, dictType, d.headerAttributeMap)
                        d.loadInitialContentsLocked()
                        val newBinaryDictionary = d.mBinaryDictionary
                        if (newBinaryDictionary != null && newBinaryDictionary.mHasUpdated) {
                            newBinaryDictionary.flushWithGC()
                        }
                    }
                    // This is reached only on success, so after an exception the rebuild request
                    // stays set. The open flag is cleared in every case.
                    d.mNeedsToRecreate = false
                } finally {
                    dictionaryOpenRequested.set(false)
                }
            }
            4 -> {
                val controller = f0 as VoiceController
                val translation = f1 as String?
                val captured = f2 as String
                // Translation is marked finished before either result path runs.
                controller.translationFinished()

                if (translation != null) {
                    controller.applyResult(captured, translation, true)
                } else {
                    // Without a translation, the captured text is applied as-is unless it is
                    // already the current result.
                    if (controller.resultSource == captured) controller.resultHasMood = true else controller.applyResult(captured, captured, true)

                    // A send waiting on this text is completed only here, in the branch without a
                    // translation.
                    if (controller.pendingSend == captured) controller.commitAndSend(captured)
                }
            }
            else -> {
                val vr = f0 as VoiceRecognizer
                val config = f1 as VoiceConfig
                val callback = f2 as VoiceController
                // A second start while already listening is ignored, and the callback hears
                // nothing.
                if (vr.wantListening) return
                val ctx = vr.context
                // With no recognition service available, the failure is reported before any state
                // is touched.
                if (!SpeechRecognizer.isRecognitionAvailable(ctx)) {
                    callback.onFailure(VoiceRecognizer.Failure.NO_RECOGNIZER)
                    return
                }
                vr.config = config
                vr.callback = callback
                // This runs while the previous session's state is still intact, before the
                // counters below are reset.
                vr.rescueUnsavedPartial()

                vr.wantListening = true
                vr.generation++
                vr.detectedLanguage = null
                vr.heardAnything = false
                vr.silenceReported = false
                vr.sessionsSinceTap = 0
                vr.busyRetries = 0
                vr.quickSessionsInARow = 0
                // The old recognizer is released before a new one is created, so only one is held
                // at a time.
                vr.releaseRecognizer()

                val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(ctx)

                speechRecognizer.setRecognitionListener(vr)

                vr.recognizer = speechRecognizer
                vr.listen()
                callback.onListeningChanged(true)
                Log.i("VoiceRecognizer", "старт: язык=${config.sourceLanguage} автоопределение=${config.autoDetect} офлайн=${config.preferOffline} пунктуация=${if (config.preferQuality) "качество" else "скорость"}")
            }
        }
    }
}
