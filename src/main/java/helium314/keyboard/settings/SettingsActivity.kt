/*
 * Hosts the settings UI and a change counter. onCreate must fill settingsContainer before
 * setContent, because the screens read it.
 */
package helium314.keyboard.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SettingsActivity : ComponentActivity() {
    private val prefChangedFlow = MutableStateFlow(0)
    /** Bumped on every preference change made by the screens; screens collect it to recompose. */
    val prefChanged: StateFlow<Int> get() = prefChangedFlow

    /**
     * Incrementing gives each value a new number, so the StateFlow emits every time; setting an
     * equal value would not.
     */
    fun prefChanged() {
        prefChangedFlow.value++
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A lateinit property, so reading it before this line throws.
        settingsContainer = SettingsContainer(createSettings(this))
        setContent { MaterialTheme { Surface { SettingsNavHost(onClickBack = { finish() }) } } }
    }

    companion object {
        lateinit var settingsContainer: SettingsContainer
    }
}
