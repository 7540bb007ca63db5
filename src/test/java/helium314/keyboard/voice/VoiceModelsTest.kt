/*
 * Checks the voice-model store. refresh reads which language packs are present. downloadAllMissing
 * fetches packs for a list of tags and reports each one to a callback. Listeners hear every state
 * change. A listener records the de and fr states and is removed in finally.
 */
package helium314.keyboard.voice

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoiceModelsTest {
    @Test
    fun twoPacksDownloadAndRefreshReadsThemBack() {
        val seen = ArrayList<String>()
        val listener = { seen.add("de=${VoiceModels.state("de")} fr=${VoiceModels.state("fr")}"); Unit }
        VoiceModels.listeners.add(listener)
        try {
            // This app's storage holds only the built-in English model.
            VoiceModels.refresh()
            waitUntil { seen.isNotEmpty() }
            assertEquals(VoiceModels.State.MISSING, VoiceModels.state("de-DE"))
            assertEquals(VoiceModels.State.READY, VoiceModels.state("en"))

            val results = HashMap<String, Boolean>()
            // Three callbacks are expected for four tags, because English is already ready and
            // gets none.
            VoiceModels.downloadAllMissing(listOf("de-DE", "fr", "en", "xx")) { tag, ok -> results[tag] = ok }
            waitUntil { results.size == 3 }
            // Ready English is skipped; an unknown language fails at once.
            assertEquals(mapOf("de-DE" to true, "fr" to true, "xx" to false), results)
            // Both packs are seen downloading at the same time before both end ready.
            assertTrue("de=DOWNLOADING fr=DOWNLOADING" in seen)
            assertEquals("de=READY fr=READY", seen.last())
            assertTrue(VoiceModels.canTranslate("fr", "de"))

            seen.clear()
            VoiceModels.refresh()
            waitUntil { seen.isNotEmpty() }
            // A second refresh reads the downloaded pack back as READY.
            assertEquals(VoiceModels.State.READY, VoiceModels.state("de"))
        } finally {
            VoiceModels.listeners.remove(listener)
        }
    }
}
