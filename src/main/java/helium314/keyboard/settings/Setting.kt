package helium314.keyboard.settings

import androidx.compose.runtime.Composable

/** One searchable setting: the preference [key], what the user reads, and how it is shown. */
class Setting(
    val key: String,
    val title: String,
    val description: String? = null,
    val content: @Composable (Setting) -> Unit,
)
