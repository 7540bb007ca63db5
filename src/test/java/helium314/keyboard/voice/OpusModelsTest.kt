/*
 * Exercises the translation-model store: hop downloads from a local model server into files/opus,
 * hop readiness and the route between two languages. The server fixture serves only en-de and
 * writes its address into the prefs. A batch of en-de and de-en therefore ends with one hop ready
 * and one failed. A listener on OpusModels.listeners samples the busy flag, the en-de state and
 * the overall percent at each change, and the finally block removes it again. Readiness is checked
 * on files written straight into files/opus, with no download.
 */
package helium314.keyboard.voice

import android.content.Context
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.servers.ModelServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OpusModelsTest {
    @get:Rule val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val opus get() = File(context.filesDir, "opus")
    private val enDe = OpusModels.Hop("en", "de")
    private val deEn = OpusModels.Hop("de", "en")

    // The server holds en-de only; the files are plain bytes standing for the model files.
    private fun server() = ModelServer(folder.newFolder("models")).also { server ->
        File(folder.root, "models/en-de").mkdirs()
        for (name in OpusModels.FILES) File(folder.root, "models/en-de/$name").writeText("bytes of $name ".repeat(5000))
        context.prefs().edit().putString(OpusModels.SERVER_PREF, server.address).apply()
    }

    @Test
    fun hopDownloadsFromTheServerAndAMissingOneFails() = server().use {
        val seen = ArrayList<String>()
        // Each entry reads like "true DOWNLOADING 0": busy flag, en-de state, overall percent.
        val listener = Runnable { seen.add("${OpusModels.isBusy()} ${OpusModels.state(opus, enDe)} ${OpusModels.overallPercent()}") }
        OpusModels.listeners.add(listener)
        try {
            OpusModels.download(context, listOf(enDe, deEn))
            assertEquals(OpusDownloadService::class.java.name, shadowOf(context as android.app.Application).nextStartedService.component!!.className)
            waitUntil { !OpusModels.isBusy() }
        } finally {
            OpusModels.listeners.remove(listener)
        }
        assertEquals("true DOWNLOADING 0", seen.first())
        assertEquals("false READY 100", seen.last())
        // Percent values, read from the last word of each entry, must never go down: the list
        // equals its sorted copy.
        assertEquals(seen.map { it.substringAfterLast(' ').toInt() }.sorted(), seen.map { it.substringAfterLast(' ').toInt() })
        assertEquals(1 to 1, OpusModels.batchOk to OpusModels.batchFailed)
        for (name in OpusModels.FILES) assertEquals(File(folder.root, "models/en-de/$name").readText(), File(opus, "en-de/$name").readText())
        assertEquals(OpusModels.State.MISSING, OpusModels.state(opus, deEn))
        // Entries starting with a dot, such as .part, are skipped here; no folder remains for the
        // failed de-en hop, and .part itself must end up empty.
        assertEquals(listOf("en-de"), opus.list()!!.filter { !it.startsWith(".") })
        assertEquals(emptyList<String>(), File(opus, ".part").list()!!.toList())
        // A ready hop is not fetched again.
        OpusModels.download(context, listOf(enDe))
        // Busy is false right after the call, so the ready hop started no work.
        assertFalse(OpusModels.isBusy())
    }

    @Test
    fun withoutAServerTheDownloadFailsCleanly() {
        OpusModels.download(context, listOf(enDe))
        waitUntil { !OpusModels.isBusy() }
        assertEquals(0 to 1, OpusModels.batchOk to OpusModels.batchFailed)
        assertEquals(OpusModels.State.MISSING, OpusModels.state(opus, enDe))
    }

    @Test
    fun chainsGoThroughEnglishAndTargetsNeedAChain() {
        // Every chain passes through English and region subtags are dropped. ru-RU to de becomes
        // ru-en then en-de, and en-US to de-AT is the single hop en-de. The same base language or
        // an unknown one gives null.
        assertEquals(listOf(OpusModels.Hop("ru", "en"), enDe), OpusModels.chain("ru-RU", "de"))
        assertEquals(listOf(enDe), OpusModels.chain("en-US", "de-AT"))
        assertNull(OpusModels.chain("en-US", "en-GB"))
        assertNull(OpusModels.chain("en", "xx"))
        // Only en and de come back: the source ru, xx with no chain, and de-AT are left out.
        assertEquals(listOf("en", "de"), OpusModels.targets("ru", listOf("en", "de", "de-AT", "xx", "ru")))
        // A hop is ready with either decoder.
        File(opus, "de-en").mkdirs()
        for (name in listOf("source.spm", "vocab.json", "encoder_model_int8.onnx")) File(opus, "de-en/$name").writeText("x")
        // The tokenizer files and the encoder alone are not enough. Adding a decoder makes de-en
        // ready. A chain is ready only when every hop is, so ru-en keeps this false.
        assertFalse(OpusModels.isReady(opus, listOf(deEn)))
        File(opus, "de-en/decoder_model_quantized.onnx").writeText("x")
        assertTrue(OpusModels.isReady(opus, listOf(deEn)))
        assertFalse(OpusModels.isReady(opus, listOf(OpusModels.Hop("ru", "en"), deEn)))
    }
}
