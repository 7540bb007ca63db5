/*
 * Boots the application, an input view on a chat app's field and the settings activity under
 * Robolectric with native graphics. It prints one START line per stage and saves a PNG screenshot
 * of the keyboard and one of the settings window. The host is built first, so the keyboard
 * screenshot is taken from its input view before the settings activity opens.
 */
package helium314.keyboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import helium314.keyboard.latin.App
import helium314.keyboard.latin.KeyboardHost
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.SettingsActivity
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The program's start in Robolectric (the host's part): `mvn -B -ntp test -Dtest=Start`. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        // version_code falls back to 0 when no settings version has been stored yet.
        println("START: ${app.javaClass.name} created for ${app.packageName}, settings version ${app.prefs().getInt("version_code", 0)}")

        val host = KeyboardHost("com.example.chat")
        val ime = host.ime
        val info = host.info
        val input = host.input
        println("START: LatinIME input view shown for ${info.packageName}, layout language ${ime.currentLocaleTag()}")
        println("START: keyboard screenshot ${screenshot(input, "start-keyboard.png")}")

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Runs the work posted to the main looper during setup, so it has run before the settings
        // count is read and the window is drawn.
        shadowOf(Looper.getMainLooper()).idle()
        println("START: ${settings.javaClass.simpleName} opened with ${SettingsActivity.settingsContainer.list.size} settings")
        println("START: settings screenshot ${screenshot(settings.window.decorView, "start-settings.png")}")
    }

    private fun screenshot(view: View, name: String): String {
        // A view that was never laid out has width 0, and is then measured and drawn 1080 px wide.
        val width = view.width.takeIf { it > 0 } ?: 1080
        // Only a view with no height is measured and laid out here: the width is exact and the
        // height unspecified, so the view takes the height its content asks for.
        if (view.height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, width, view.measuredHeight)
        }
        // Bitmap.createBitmap rejects a zero size, so the height is at least 1.
        val bitmap = Bitmap.createBitmap(width, view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path is resolved against the working directory; the absolute path is
        // returned for the log line.
        val file = File("target", name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
