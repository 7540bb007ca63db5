package helium314.keyboard.voice

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import java.util.ArrayList

/**
 * Общее состояние голосового интерфейса и анимации уровня микрофона.
 */
object VoiceUiState {
    // Поля читаются тикером на главном потоке каждые 40 мс и могут писаться из других потоков,
    // поэтому общие флаги и уровень — @Volatile.
    @Volatile var listening: Boolean = false
    @Volatile var target: String? = null
    @Volatile var source: String? = null
    @Volatile var locked: Boolean = false
    // Smoothed microphone amplitude + phase for the animation.
    @Volatile var level: Float = 0f
    var targetLevel: Float = 0f
    var phase: Float = 0f
    var lastSignalMs: Long = 0
    val main = Handler(Looper.getMainLooper())
    val frameListeners = ArrayList<() -> Unit>(2)

    private val ticker = object : Runnable {
        override fun run() {
            // Жёсткий таймаут: если сигнала давно не было — снимаем состояние «слушаю».
            if (listening && SystemClock.elapsedRealtime() - lastSignalMs > 60_000L) {
                // Going off removes the ticker and resets the levels. The return skips the repost,
                // so ticking stops.
                update(target, source, false)
                return
            }
            // Each 40 ms tick closes 28% of the gap. With level 0 and target 1, level goes to
            // 0.28, then about 0.48.
            level += (targetLevel - level) * 0.28f   // ease toward real amplitude (doesn't freeze in silence)
            // Without fresh buffers the target shrinks 10% per tick, to about 0.35 after ten
            // ticks.
            targetLevel *= 0.9f                      // drains when no fresh buffers
            phase += 0.38f                           // slow persistent spin; speed is constant
            for (l in frameListeners) l.invoke()
            if (listening) main.postDelayed(this, 40L)
        }
    }

    fun update(t: String?, s: String?, on: Boolean) {
        val wasOn = listening
        listening = on
        target = t
        source = s
        // Every "on" update restarts the 60 s timeout.
        if (on) lastSignalMs = SystemClock.elapsedRealtime()
        // The ticker is posted only on an off-to-on change, so repeated "on" updates never start a
        // second loop.
        if (on && !wasOn) { level = 0f; targetLevel = 0f; main.post(ticker) }
        if (!on) {
            main.removeCallbacks(ticker); level = 0f; targetLevel = 0f; locked = false
        }
        for (l in frameListeners) l.invoke()
    }
}
