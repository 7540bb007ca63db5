/*
 * Sets up process-wide state once when the application process starts. It chains a crash handler,
 * starts the diagnostic classes, detects foldables, attaches the Settings singleton to the shared
 * preferences, fills the subtype tables and fills the input method manager caches. The steps run
 * in the order written. Slower work runs in a background coroutine on Dispatchers.Default and can
 * finish after onCreate returns: the emoji list, layout pruning, purging old exported gesture rows
 * and version logging. The last steps store the instance and compute two Defaults values from
 * system settings and screen size.
 */
package helium314.keyboard.latin

import android.app.Application
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager

import helium314.keyboard.keyboard.emoji.SupportedEmojis
import helium314.keyboard.latin.define.CrashReportExceptionHandler
import helium314.keyboard.latin.define.DebugFlags
import helium314.keyboard.latin.settings.Defaults
import helium314.keyboard.latin.utils.FoldableUtils
import helium314.keyboard.latin.utils.GestureDataDao
import helium314.keyboard.latin.utils.LayoutUtilsCustom
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.latin.utils.SubtypeLocaleUtils
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.getResourceSubtypes
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.voice.DiagLog
import helium314.keyboard.voice.ZhedorAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Основное приложение клавиатуры.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // This is read straight from the preferences before Settings is wired up below; a missing
        // key gives false.
        DebugFlags.DEBUG_ENABLED = prefs(this).getBoolean("debug_mode", false)

        // crash handler
        val crashHandler = CrashReportExceptionHandler(applicationContext)
        val oldDefault = Thread.getDefaultUncaughtExceptionHandler()
        // only set the handler if it's not set yet, to avoid them stacking up
        if (oldDefault !is CrashReportExceptionHandler) {
            // The previous handler is stored on the new one, so the crash handler keeps a link to
            // whatever was installed before it.
            crashHandler.defaultUncaughtExceptionHandler = oldDefault
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
        DiagLog.init(this)
        ZhedorAnalytics.init(this)

        // on foldables, there may be display features, or a fold sensor
        val isFoldable = Settings.Global.getString(contentResolver, "display_features") != null ||
            FoldableUtils.hasFoldSensor(this)
        // The result is kept in a global so other code can read it without probing again; a null
        // "display_features" value means the setting is absent.
        FoldableUtils.isFoldable = isFoldable
        Log.i("FoldableUtils", if (isFoldable) "foldable" else "not foldable")

        val settings = helium314.keyboard.latin.settings.Settings.getInstance()
        settings.mContext = this
        val newPrefs = prefs(this)
        settings.mPrefs = newPrefs
        newPrefs.registerOnSharedPreferenceChangeListener(settings)

        // initialize SubtypeLocaleUtils only once
        synchronized(SubtypeLocaleUtils) {
            // The flag is set only after initLocked returns, so if it throws, the flag stays false
            // and the next caller tries again.
            if (!SubtypeLocaleUtils.initialized) {
                SubtypeLocaleUtils.initLocked(this)
                SubtypeLocaleUtils.initialized = true
            }
        }

        SubtypeSettings.reloadSystemLocales(this)
        // map resource subtypes by their locale
        val resourceSubtypes = getResourceSubtypes(resources)
        for (subtype in resourceSubtypes) {
            val subtypeMap = SubtypeSettings.resourceSubtypesByLocale
            val locale = locale(subtype)
            // Subtypes with the same locale share one list; for example, two resource subtypes for
            // one locale end up in a single list of size 2.
            subtypeMap.getOrPut(locale) { ArrayList(2) }.add(subtype)
        }
        // Additional subtypes are loaded before the enabled ones.
        SubtypeSettings.loadAdditionalSubtypes(prefs(this))
        SubtypeSettings.loadEnabledSubtypes(this)

        // do some stuff that may take a little time in the background
        CoroutineScope(Dispatchers.Default).launch {
            SupportedEmojis.load(this@App)
            LayoutUtilsCustom.removeMissingLayouts(this@App)
            // убираем выгруженные жесты старше 30 дней; ошибка уборки не должна валить запуск приложения
            try {
                val dao = GestureDataDao.getInstance(this@App)
                // A null dao skips the delete and counts as 0 deleted, so nothing is logged.
                val deleted = if (dao != null) {
                    val now = System.currentTimeMillis()
                    // Locking on the dao serializes this delete with any other code that locks the
                    // same dao object.
                    synchronized(dao) {
                        // Only rows with a nonzero EXPORTED value and a timestamp below the cutoff
                        // go. For example, with now = 3,000,000,000 ms the cutoff is 3,000,000,000
                        // − 2,592,000,000 = 408,000,000.
                        dao.db.writableDatabase.delete(
                            "GESTURE_DATA",
                            "EXPORTED <> 0 AND TIMESTAMP < ?",
                            arrayOf((now - 30L * 86400000L).toString())
                        )
                    }
                } else {
                    0
                }
                if (deleted > 0) Log.i("GestureDataDao", "убрано выгруженных жестов: $deleted")
            } catch (e: Throwable) {
                Log.e("GestureDataDao", "уборка выгруженных жестов не удалась", e)
            }
            // log some versions for debugging
            with(this@App) {
                val pinfo = packageManager.getPackageInfo(packageName, 0)
                val verCode = pinfo.versionCode
                val verName = pinfo.versionName
                // This shadows packageName, so the log line shows the process name.
                val packageName = applicationInfo.processName
                Log.i(
                    "startup",
                    "Starting $packageName version $verName ($verCode) on Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
                )
            }
        }
        val richImm = RichInputMethodManager.getInstance()
        // The fields are filled only on the first pass; refreshSubtypeCaches comes last because it
        // runs after the cache is created.
        if (!richImm.isInitializedInternal) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            richImm.imm = imm
            richImm.context = this
            richImm.inputMethodInfoCache = RichInputMethodManager.InputMethodInfoCache(imm, this.packageName)
            richImm.refreshSubtypeCaches()
        }

        // A missing key reads as 0, which differs from 44, so a fresh install also runs onUpgrade;
        // transferOldPinnedClips runs on every start.
        if (prefs(this).getInt("version_code", 0) != 44) {
            AppUpgrade.onUpgrade(this)
        }
        AppUpgrade.transferOldPinnedClips(this)

        // App.app stays null during all earlier steps. The default below is false only when the
        // global animation scale is exactly 0; an absent setting reads as 1.0.
        app = this
        // initialization of PREF_GESTURE_DYNAMIC_PREVIEW_FOLLOW_SYSTEM
        Defaults.PREF_GESTURE_DYNAMIC_PREVIEW_FOLLOW_SYSTEM = Settings.Global.getFloat(
            contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE,
            1.0f
        ) != 0.0f

        val metrics = resources.displayMetrics
        val sixHundredDp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 600f, metrics
        )
        // The value is true if either side reaches 600 dp. For example, at density 2.0 the
        // threshold is 1200 px, so a 1080×2400 screen gives true.
        Defaults.PREF_POPUP_ON =
            (metrics.widthPixels >= sixHundredDp || metrics.heightPixels >= sixHundredDp)
    }

    companion object {
        // application instance, for code without a context at hand
        @JvmField
        var app: App? = null
    }
}
