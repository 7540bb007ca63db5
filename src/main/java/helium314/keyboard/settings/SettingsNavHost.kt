package helium314.keyboard.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.screens.DiagScreen

/** The screens the main settings screen leads to. */
enum class SettingsDestination(val title: Int) {
    Diagnostics(R.string.settings_screen_diag),
}

/** The main settings screen, or the screen picked there; back returns to the main screen. */
@Composable
fun SettingsNavHost(onClickBack: () -> Unit) {
    var screen by rememberSaveable { mutableStateOf<SettingsDestination?>(null) }
    val back = { screen = null }
    when (screen) {
        null -> MainSettingsScreen(onClickBack) { screen = it }
        SettingsDestination.Diagnostics -> DiagScreen(back)
    }
}

@Composable
fun MainSettingsScreen(onClickBack: () -> Unit, open: (SettingsDestination) -> Unit) {
    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(stringResource(R.string.english_ime_name)) },
        filteredItems = ::searchSettings,
        itemContent = { it.content(it) },
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            for (destination in SettingsDestination.entries)
                Preference(stringResource(destination.title), { open(destination) })
        }
    }
}
