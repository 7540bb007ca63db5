package helium314.keyboard.settings.screens

import android.view.inputmethod.InputMethodSubtype
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.preferences.PreferenceCategory

/**
 * The content of the voice main menu (VoiceScreenLambda31's scaffold). Only the callbacks that
 * lead to a screen the app has get an entry: the languages screen and the parts of the voice
 * screen. The others (output languages, UI settings, changes per minute, model language,
 * preferred engine, web speech language, voice assistant) have no screen and no entry.
 */
class VoiceMainMenuContent(
    private val enabledSubtypes: List<InputMethodSubtype>,
    private val onBackClick: () -> Unit,
    private val inputLanguages: () -> Unit,
    private val outputLanguages: () -> Unit,
    private val uiSettings: () -> Unit,
    private val changesPerMinute: () -> Unit,
    private val modelLanguage: () -> Unit,
    private val preferredEngine: () -> Unit,
    private val webSpeechLanguage: () -> Unit,
    private val panelLanguages: () -> Unit,
    private val voiceAssistant: () -> Unit,
    private val offlineModels: () -> Unit,
    private val offlineModelsPrecise: () -> Unit,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val resources = LocalContext.current.resources
        BackHandler(onBack = onBackClick)
        Column(Modifier.verticalScroll(rememberScrollState()).padding(innerPadding)) {
            Preference(stringResource(R.string.settings_screen_languages), inputLanguages)
            Preference(stringResource(R.string.voice_panel_category), panelLanguages)
            Preference(stringResource(R.string.voice_packs_category), offlineModels)
            Preference(stringResource(R.string.voice_precise_pack), offlineModelsPrecise)
            PreferenceCategory(stringResource(R.string.settings_category_enabled_languages))
            for (subtype in enabledSubtypes)
                Text(
                    subtype.locale().localizedDisplayName(resources), Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
        }
    }
}
