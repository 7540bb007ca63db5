/*
 * Builds a LatinIME service and its input view, plus an activity holding one EditText, then
 * connects them as the framework would when a field starts input. Tests can then read the
 * keyboard's views and the text it writes into the field. The lookups walk the input view tree,
 * and the idle helpers run the main looper so posted work gets done.
 */
package helium314.keyboard.latin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** LatinIME created and started on an EditText's input connection in [packageName], as a person would use it. */
class KeyboardHost(packageName: String = "com.example.chat") {
    /**
     * Properties initialize in declaration order: info first, then the service and its input view,
     * and the field only in init.
     */
    val info = EditorInfo().apply { this.packageName = packageName }
    val field: EditText
    val ime: LatinIME = Robolectric.buildService(LatinIME::class.java).create().get()
    val input: ViewGroup = ime.onCreateInputView() as ViewGroup

    init {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        field = EditText(activity).also { activity.setContentView(it) }
        val connection = field.onCreateInputConnection(info)
        // doStartInput is called through reflection with the field's connection and info before
        // onStartInputView, so the service has a connection to write into when the view starts.
        ReflectionHelpers.callInstanceMethod<Any>(ime, "doStartInput",
            ClassParameter.from(InputConnection::class.java, connection),
            ClassParameter.from(EditorInfo::class.java, info),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        ime.onStartInputView(info, false)
    }

    /** The view of the input view showing [text], or described by it. */
    fun find(text: String, view: View = input): View? {
        // Searches depth first: a view is checked before its children, and the first match in that
        // order is returned.
        if ((view is TextView && view.text.toString() == text) || view.contentDescription == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(text, view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * EditText and buttons are TextViews too, so their text is listed; the TextView branch is
     * checked before the ViewGroup branch.
     */
    fun texts(view: View = input): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, for work on background threads; 5 s at most. */
    fun waitFor(condition: () -> Boolean) {
        // 250 rounds of idling plus a 20 ms sleep make up the 5 s. The final check after the loop
        // fails the test with timed out if the condition still doesn't hold.
        for (i in 0 until 250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
