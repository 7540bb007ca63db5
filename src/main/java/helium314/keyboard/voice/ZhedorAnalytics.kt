package helium314.keyboard.voice

import android.content.Context
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

import helium314.keyboard.latin.utils.prefs

/**
 * Обёртка Firebase Analytics.
 *
 * Если FirebaseApp не стартовал — [init] ничего не получит в [FirebaseApp.getApps] и не сможет
 * его поднять, [enabled] останется `false`: телеметрия необязательна, падать из-за неё нельзя.
 */
object ZhedorAnalytics {

    @Volatile
    var shownLogged = false

    @Volatile
    var fa: FirebaseAnalytics? = null

    /** Сбор включён пользователем и Firebase поднялось. */
    @Volatile
    var enabled = false

    fun init(context: Context) {
        // The application context keeps this singleton from holding an Activity.
        val appCtx = context.applicationContext
        // По умолчанию включено; выключается настройкой zhedor_analytics.
        val wanted = appCtx.prefs().getBoolean("zhedor_analytics", true)
        try {
            // Если FirebaseApp ещё не поднят — инициализируем сами.
            if (FirebaseApp.getApps(appCtx).isEmpty() && FirebaseApp.initializeApp(appCtx) == null) {
                // initializeApp returns null when no Firebase options are found. Telemetry then
                // stays off.
                enabled = false   // Firebase недоступна → телеметрия молча выключена, без падения
                return
            }
            val analytics = FirebaseAnalytics.getInstance(appCtx)
            // This runs even when the preference is off, so Firebase collection is switched off as
            // well. In that case enabled stays false while fa is still set.
            analytics.setAnalyticsCollectionEnabled(wanted)
            fa = analytics
            enabled = wanted
            DiagLog.offer('i', "ZhedorAnalytics", "сбор " + if (wanted) "включён" else "выключен")
        } catch (t: Throwable) {
            // Firebase/Google Services недоступны — телеметрия необязательна.
            // Глотаем и молча выключаем; не валим приложение из-за аналитики.
            enabled = false
            // Throwable also catches linkage errors raised when Firebase classes cannot load.
            Log.i("ZhedorAnalytics", "аналитика недоступна: $t")
        }
    }
}
