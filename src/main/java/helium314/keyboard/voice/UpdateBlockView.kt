/*
 * Builds, in code, a full-size vertical panel with a title, a message and two tappable text
 * actions, colored from the keyboard color settings read once at construction. Callers fill the
 * public text views and assign onDownload and onSwitchKeyboard. The click listeners read those
 * Runnables at tap time, so they can be set or replaced later, and a null one makes the tap do
 * nothing. string() resolves resources in layoutLocale, which defaults to the system default
 * locale, rather than in the context's own locale.
 */
package helium314.keyboard.voice

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import helium314.keyboard.latin.common.ColorType
import helium314.keyboard.latin.settings.Settings

import java.util.Locale

/**
 * Full-size block with a title, a message, a download action and a switch-keyboard action,
 * drawn in the keyboard's colors.
 */
class UpdateBlockView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var onDownload: Runnable? = null
    var onSwitchKeyboard: Runnable? = null

    // Locale used to resolve the strings shown in this view.
    var layoutLocale: Locale

    val title: TextView
    val body: TextView
    val download: TextView
    val switchKeyboard: TextView

    /**
     * Truncates instead of rounding: 5 dp at density 2.75 gives 13.75, which becomes 13.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    /**
     * A new configuration context is built on every call, so a changed layoutLocale takes effect
     * on the next lookup; if creation yields null, the view's own context is used.
     */
    fun string(resId: Int): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(layoutLocale)
        val configContext: Context? = context.createConfigurationContext(config)
        return (configContext ?: context).getString(resId)
    }

    init {
        // Colors are read only here, so a theme change does not recolor an existing view.
        val colors = Settings.getValues().mColors
        val keyText = colors.get(ColorType.KEY_TEXT)
        val suggestion = colors.get(ColorType.SUGGESTED_WORD)
        val buttonBackground = colors.get(ColorType.ACTION_KEY_BACKGROUND)
        val buttonText = colors.get(ColorType.ACTION_KEY_ICON)
        // This must be assigned in init because the property has no initializer.
        layoutLocale = Locale.getDefault()

        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(colors.get(ColorType.MAIN_BACKGROUND))
        setPadding(dp(20), dp(16), dp(20), dp(16))
        // Being clickable, the block consumes taps on its empty areas instead of letting them
        // reach views beneath it.
        isClickable = true
        isFocusable = true

        title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(keyText)
            gravity = Gravity.CENTER
        }
        addView(title, wrap(topMargin = 0))

        body = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(suggestion)
            gravity = Gravity.CENTER
            setLineSpacing(dp(2).toFloat(), 1f)
        }
        addView(body, wrap(topMargin = dp(8)))

        download = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(buttonText)
            gravity = Gravity.CENTER
            setPadding(dp(28), dp(12), dp(28), dp(12))
            background = GradientDrawable().apply {
                cornerRadius = dp(10).toFloat()
                setColor(buttonBackground)
            }
            setOnClickListener { onDownload?.run() }
        }
        addView(download, wrap(topMargin = dp(18)))

        switchKeyboard = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(suggestion)
            gravity = Gravity.CENTER
            setPadding(dp(12), dp(10), dp(12), dp(2))
            setOnClickListener { onSwitchKeyboard?.run() }
        }
        addView(switchKeyboard, wrap(topMargin = dp(6)))
    }

    /**
     * Each child wraps its content and is centered horizontally, with the given top margin spacing
     * it from the view above.
     */
    private fun wrap(topMargin: Int) = LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
    ).apply { this.topMargin = topMargin; gravity = Gravity.CENTER_HORIZONTAL }
}
