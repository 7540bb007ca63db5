package helium314.keyboard.settings

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Drives Compose screens through the view tree: reads the semantics, clicks, saves a picture. */
object ComposeTree {
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /** The window shown on top: the latest open dialog, else the activity. */
    private fun topView(activity: Activity): View =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(composeRoot(topView(activity))!!.semanticsOwner.rootSemanticsNode)
    }

    private fun SemanticsNode.text() = (config.getOrNull(SemanticsProperties.Text).orEmpty() +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString("\n")

    fun settle(until: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 5000
        do {
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    fun texts(activity: Activity): String = nodes(activity).joinToString("\n") { it.text() }

    /** Clicks the innermost clickable node with a line of text (or description) [text]. */
    fun click(activity: Activity, text: String) {
        val node = nodes(activity).last { text in it.text().lines() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** The switch in the row with a line of text [text]: whether it is on, after a click on it if [click]. */
    fun switchOn(activity: Activity, text: String, click: Boolean = false): Boolean {
        val row = nodes(activity).last { text in it.text().lines() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        if (click) row.children.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke().also { settle() }
        return nodes(activity).first { it.id == row.id }.children
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsProperties.ToggleableState] == ToggleableState.On
    }

    /** Types [text] into the [index]th text field of the top window. */
    fun type(activity: Activity, text: String, index: Int = 0) {
        nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Scrolls the first scrollable list of the top window to its end. */
    fun scrollToEnd(activity: Activity) {
        nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 1e6f)
        settle()
    }

    /** Saves what the top window shows as target/screenshots/[name].png. */
    fun screenshot(activity: Activity, name: String): File {
        val view = topView(activity)
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
