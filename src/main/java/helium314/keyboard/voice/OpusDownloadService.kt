/*
 * Runs a foreground service that mirrors OpusModels download progress in a notification. The first
 * start command creates the channel, enters the foreground and adds the changed runnable to
 * OpusModels.listeners. Each change calls update(), which redraws the bar only when the percent
 * changes. Once OpusModels is no longer busy, update() reads the batch counts under the
 * downloading lock, unsubscribes, leaves the foreground, posts a ready or failed notification and
 * stops the service.
 */
package helium314.keyboard.voice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.zhedor.keyboard.R

/**
 * Сервис переднего плана для скачивания моделей Opus: показывает прогресс в шторке,
 * а по окончании — итог.
 */
class OpusDownloadService : Service() {

    /**
     * This flag makes setup happen once per run and turns update() into a no-op after teardown
     * until the next start command.
     */
    private var foreground = false
    private val main = Handler(Looper.getMainLooper())

    private val changed = Runnable {
        update()
    }

    /** Последний показанный процент: уведомление обновляется только при его смене. */
    private var shownPercent = -1

    override fun onBind(intent: Intent?): IBinder? = null
    /**
     * Unsubscribing here keeps OpusModels from calling update() on a destroyed service, and all
     * pending work on the main handler is dropped.
     */
    override fun onDestroy() {
        OpusModels.listeners.remove(changed)
        main.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated start commands while already in the foreground skip setup and only refresh the
        // notification.
        if (!foreground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = Mood.manager(this)
                if (manager != null && manager.getNotificationChannel(DOWNLOADS_CHANNEL) == null)
                    manager.createNotificationChannel(NotificationChannel(
                        DOWNLOADS_CHANNEL, getString(R.string.opus_download_channel),
                        NotificationManager.IMPORTANCE_LOW,
                    ))
            }
            val notification = progress(OpusModels.overallPercent())
            // The data-sync type is passed only on Q and later; below Q the two-argument
            // startForeground is used and type is ignored.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                startForeground(NOTIFY_PROGRESS, notification, type)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground(NOTIFY_PROGRESS, notification, type)
            else startForeground(NOTIFY_PROGRESS, notification)
            foreground = true
            // The contains check keeps the same runnable from being registered twice.
            if (!OpusModels.listeners.contains(changed)) OpusModels.listeners.add(changed)
        }
        // Calling update() right away tears the service down at once if the batch had already
        // finished before it started.
        update()
        return START_NOT_STICKY
    }

    private fun progress(percent: Int): Notification =
        NotificationCompat.Builder(this, DOWNLOADS_CHANNEL).apply {
            setSmallIcon(R.drawable.ic_settings_languages)
            setContentTitle(getString(R.string.opus_download_progress_title))
            setContentText(getString(R.string.opus_download_progress_text, percent))
            // A percent of 0 or less shows an indeterminate bar. For example, 42 shows 42 of 100.
            val indeterminate = percent <= 0
            setProgress(100, percent, indeterminate)
            setOngoing(true); setOnlyAlertOnce(true)
            setContentIntent(Mood.openApp(this@OpusDownloadService))
        }.build()

    /** Обновляет полоску или, когда всё закончилось, снимает сервис и сообщает итог. */
    private fun update() {
        if (!foreground) return
        if (OpusModels.isBusy()) {
            val now = OpusModels.overallPercent()
            // shownPercent starts at -1, so the first busy update always posts a notification.
            if (now != shownPercent) {
                shownPercent = now
                Mood.manager(this)?.notify(NOTIFY_PROGRESS, progress(now))
            }
            return
        }
        // Итоги партии читаем под той же блокировкой, что и загрузка.
        val (ok, failed) = synchronized(OpusModels.downloading) { OpusModels.batchOk to OpusModels.batchFailed }
        OpusModels.listeners.remove(changed)
        foreground = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_REMOVE)
        else @Suppress("DEPRECATION") stopForeground(true)
        // A result is shown only if the batch processed something. It counts as good only with no
        // failures: ok=2, failed=1 gives the failed title and text.
        if (ok + failed > 0) {
            val manager = Mood.manager(this)
            if (manager != null) {
                val good = failed == 0
                manager.notify(NOTIFY_DONE, NotificationCompat.Builder(this, DOWNLOADS_CHANNEL).apply {
                    setSmallIcon(R.drawable.ic_settings_languages)
                    setContentTitle(getString(if (good) R.string.opus_download_ready_title else R.string.opus_download_failed_title))
                    setContentText(getString(if (good) R.string.opus_download_ready_text else R.string.opus_download_failed_text))
                    setAutoCancel(true)
                    setContentIntent(Mood.openApp(this@OpusDownloadService))
                }.build())
            }
        }
        stopSelf()
    }

    companion object {
        private const val DOWNLOADS_CHANNEL = "opus_downloads"
        /**
         * Progress and result use different ids, so removing the progress notification on stop
         * does not remove the result posted after it.
         */
        private const val NOTIFY_PROGRESS = 7301
        private const val NOTIFY_DONE = 7302
    }
}
