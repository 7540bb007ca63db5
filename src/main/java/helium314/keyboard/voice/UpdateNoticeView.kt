/*
 * Builds a single-row notice bar with a stretching text label followed by a close icon. Tapping
 * the bar runs onOpen and tapping the icon runs onDismiss, and both callbacks may be set or
 * replaced after construction. Colors come from the keyboard settings at construction time.
 */
package helium314.keyboard.voice

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.ColorType
import helium314.keyboard.latin.settings.Settings

/**
 * Полоска с надписью и крестиком. Тап по полоске вызывает [onOpen], тап по крестику — [onDismiss].
 *
 * Цвета берутся из текущей темы клавиатуры.
 */
class UpdateNoticeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val label: TextView
    private val close: ImageView

    /** Вызывается по тапу на полоску. */
    var onOpen: Runnable? = null

    /** Вызывается по тапу на крестик. */
    var onDismiss: Runnable? = null

    init {
        // Colors are read only here, so a later theme change does not repaint an existing bar.
        val colors = Settings.getInstance().current.mColors
        val foreground = colors.get(ColorType.KEY_TEXT)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(colors.get(ColorType.STRIP_BACKGROUND))
        setPadding(dp(12), dp(4), dp(4), dp(4))
        setOnClickListener { onOpen?.run() }

        label = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(foreground)
            maxLines = 1
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        // Zero width with weight 1 gives the label the space left after the 32dp icon, so long
        // text is ellipsized instead of pushing the icon out.
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        close = ImageView(context).apply {
            setImageResource(R.drawable.ic_close_rounded)
            imageTintList = ColorStateList.valueOf(foreground)
            setPadding(dp(8), dp(8), dp(8), dp(8))
            setOnClickListener { onDismiss?.run() }
        }
        addView(close, LayoutParams(dp(32), dp(32)))
    }

    /**
     * Truncates to whole pixels, so 12 dp at density 2.75 becomes 33.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
