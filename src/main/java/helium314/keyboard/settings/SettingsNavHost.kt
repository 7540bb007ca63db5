package helium314.keyboard.settings

import androidx.compose.runtime.Composable

@Composable
fun SettingsNavHost(onClickBack: () -> Unit) {
}
