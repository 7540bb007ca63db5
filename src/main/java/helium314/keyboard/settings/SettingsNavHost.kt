/*
 * Switches between the main settings screen and its sub-screens using one saved route string.
 * SettingsNavHost owns the route and passes MainSettingsScreen a callback that sets it. It
 * provides the same setter through LocalSettingsNavigation, so settings inside pages can navigate
 * too. Every sub-screen gets a back callback that returns to the main screen.
 */
package helium314.keyboard.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.mainLayoutName
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.preferences.PreferenceCategory
import helium314.keyboard.settings.screens.DiagScreen
import helium314.keyboard.settings.screens.LanguagesScreen
import helium314.keyboard.settings.screens.PersonalDictionaryScreen
import helium314.keyboard.settings.screens.StatsScreen
import helium314.keyboard.settings.screens.SubtypeScreen
import helium314.keyboard.settings.screens.TextCorrectionScreen
import helium314.keyboard.settings.screens.VoiceScreen
import helium314.keyboard.settings.screens.ToolbarScreen

/** The screens the main settings screen leads to; a subtype's screen is "subtype:" plus its pref. */
object SettingsDestination {
    /**
     * These routes are compared exactly, except Subtype, which is matched as a prefix.
     */
    const val Toolbar = "toolbar"
    const val TextCorrection = "text_correction"
    const val Stats = "stats"
    const val Diagnostics = "diagnostics"
    const val Languages = "languages"
    const val PersonalDictionary = "personal_dictionary"
    /**
     * Followed by the subtype's toPref text; the host parses that text back with
     * toSettingsSubtype.
     */
    const val Subtype = "subtype:"
    const val Voice = "voice"
}

/** Opens a screen by its route; settings that lead to a screen use it. */
val LocalSettingsNavigation = staticCompositionLocalOf<(String) -> Unit> { { } }

/** The main settings screen, or the screen picked there; back returns to the main screen. */
@Composable
fun SettingsNavHost(onClickBack: () -> Unit) {
    // Null is the main screen; rememberSaveable keeps the route across configuration changes.
    var route by rememberSaveable { mutableStateOf<String?>(null) }
    // Back from any sub-screen goes to the main screen, not to the screen that opened it.
    val back = { route = null }
    // A local copy, so the when branches can smart-cast it to non-null.
    val current = route
    // The provided lambda replaces the route, just like the main screen's callback.
    CompositionLocalProvider(LocalSettingsNavigation provides { route = it }) { when {
        current == null -> MainSettingsScreen(onClickBack) { route = it }
        current == SettingsDestination.Toolbar -> ToolbarScreen(back)
        current == SettingsDestination.TextCorrection -> TextCorrectionScreen(back)
        current == SettingsDestination.Stats -> StatsScreen(back)
        current == SettingsDestination.Diagnostics -> DiagScreen(back)
        // Matched by prefix; removePrefix leaves the stored pref text, which is turned back into a
        // SettingsSubtype.
        current.startsWith(SettingsDestination.Subtype) ->
            SubtypeScreen(current.removePrefix(SettingsDestination.Subtype).toSettingsSubtype(), back)
        current == SettingsDestination.Languages -> LanguagesScreen(back)
        current == SettingsDestination.PersonalDictionary -> PersonalDictionaryScreen(back)
        // A route that matches no branch shows nothing, since this when has no else.
        current == SettingsDestination.Voice -> VoiceScreen(back)
    } }
}

@Composable
fun MainSettingsScreen(onClickBack: () -> Unit, open: (String) -> Unit) {
    // Used for the localized names of the enabled languages.
    val resources = LocalContext.current.resources
    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(stringResource(R.string.english_ime_name)) },
        filteredItems = ::searchSettings,
        itemContent = { it.content(it) },
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Preference(stringResource(R.string.settings_screen_toolbar), { open(SettingsDestination.Toolbar) })
            Preference(stringResource(R.string.settings_screen_correction), { open(SettingsDestination.TextCorrection) })
            Preference(stringResource(R.string.settings_screen_languages), { open(SettingsDestination.Languages) })
            Preference(stringResource(R.string.pref_edit_personal_dictionary), { open(SettingsDestination.PersonalDictionary) })
            Preference(stringResource(R.string.settings_screen_voice), { open(SettingsDestination.Voice) })
            Preference(stringResource(R.string.settings_screen_stats), { open(SettingsDestination.Stats) })
            Preference(stringResource(R.string.settings_screen_diag), { open(SettingsDestination.Diagnostics) })
            PreferenceCategory(stringResource(R.string.settings_category_enabled_languages))
            // Asks with fallback, so one entry appears even when none is enabled, as long as any
            // subtype is available.
            for (subtype in SubtypeSettings.getEnabledSubtypes(true)) {
                // The description is null, and so not shown, when the subtype names no main
                // layout.
                Preference(subtype.locale().localizedDisplayName(resources), {
                    // The route is built from the subtype's pref form, which SettingsNavHost
                    // parses back.
                    open(SettingsDestination.Subtype + subtype.toSettingsSubtype().toPref())
                }, description = subtype.mainLayoutName())
            }
        }
    }
}
