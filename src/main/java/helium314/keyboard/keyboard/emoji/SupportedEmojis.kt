package helium314.keyboard.keyboard.emoji

import android.content.Context
import android.graphics.Paint

/** Emojis that this device's font can't draw, found once at the start in the background. */
object SupportedEmojis {
    // Emojis of the newer Unicode versions: each is checked against the system font.
    private val candidates = listOf(
        "\uD83E\uDEE0", "\uD83E\uDEE1", "\uD83E\uDEE2", "\uD83E\uDEE3", "\uD83E\uDEE8", "\uD83E\uDEF7",
        "\uD83E\uDEF8", "\uD83E\uDE77", "\uD83E\uDE75", "\uD83E\uDD7F", "\uD83E\uDEAD", "\uD83E\uDEAE",
    )
    private val unsupported = HashSet<String>()

    fun load(context: Context) {
        val paint = Paint()
        synchronized(unsupported) {
            unsupported.clear()
            candidates.filterNotTo(unsupported) { paint.hasGlyph(it) }
        }
    }
}
