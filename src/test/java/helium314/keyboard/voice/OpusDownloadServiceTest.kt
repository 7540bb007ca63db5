/*
 * Checks the foreground service that runs a batch of translation-model downloads, from its
 * progress notification to its summary. The model server holds only en-ru, so the ru-en hop of the
 * two-hop batch fails. The batch therefore ends with a failed summary once the service has stopped
 * itself.
 */
package helium314.keyboard.voice

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.servers.ModelServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OpusDownloadServiceTest {
    @get:Rule val folder = TemporaryFolder()
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Reads the title text of a notification from its extras.
     */
    private fun Notification.title() = extras.getString(Notification.EXTRA_TITLE)

    @Test
    fun progressThenFailedSummaryThenStops() {
        val root = folder.newFolder("models")
        File(root, "en-ru").mkdirs()
        for (name in OpusModels.FILES) File(root, "en-ru/$name").writeText("bytes of $name")
        ModelServer(root).use { server ->
            context.prefs().edit().putString(OpusModels.SERVER_PREF, server.address).apply()
            val controller = synchronized(OpusModels.downloading) {
                // Holding the batch lock keeps the hops from finishing before the service is up.
                OpusModels.download(context, listOf(OpusModels.Hop("en", "ru"), OpusModels.Hop("ru", "en")))
                // Builds the service from the intent that the download call just started; it gets
                // its first start command while the batch lock is still held.
                Robolectric.buildService(OpusDownloadService::class.java, shadowOf(context).nextStartedService)
                    .create().startCommand(0, 1)
            }
            val service = shadowOf(controller.get())
            assertEquals("Downloading translation models", service.lastForegroundNotification.title())
            // Waits for the service to stop itself; by then its foreground notification must be
            // gone and the summary must be posted under id 7302.
            waitUntil { service.isStoppedBySelf }
            assertTrue(service.isForegroundStopped)
            val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            assertEquals("Translation models failed", manager.getNotification(7302).title())
        }
    }
}
