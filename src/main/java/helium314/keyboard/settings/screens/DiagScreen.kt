/*
 * Composes the diagnostics screen and a subtype row. DiagScreen keeps the log state in remembered
 * holders, loads it off the main thread whenever refreshTick changes, and hands the holders to
 * DiagScreenContent, which reads and updates them; a clear request raises a confirmation dialog.
 * SubtypeRow toggles one subtype in the stored enabled list.
 */
package helium314.keyboard.settings.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import android.view.inputmethod.InputMethodSubtype
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.getActivity
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.mainLayoutName
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.LocalSettingsNavigation
import helium314.keyboard.settings.SearchSettingsScreen
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.settings.SettingsDestination
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.dialogs.ConfirmationDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The diagnostics log: switch, state, share and clear, and the newest lines. */
@Composable
fun DiagScreen(onClickBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Bumping this counter restarts the loading effect below; because it starts at 0, one load
    // runs on first composition.
    val refreshTick = remember { mutableIntStateOf(0) }
    // Held as Any? because DiagScreenContent receives untyped holders and casts them back.
    val summary = remember { mutableStateOf<Any?>(null) }
    val sending = remember { mutableStateOf<Any?>(false) }
    val confirmClear = remember { mutableStateOf<Any?>(false) }
    val tail = remember { mutableStateOf<Any?>(emptyList<String>()) }
    val tailTotal = remember { mutableIntStateOf(0) }
    LaunchedEffect(refreshTick.intValue) {
        // loadDiagnostics runs on the IO dispatcher and yields the summary plus a pair of tail
        // lines and a total.
        val (s, t) = withContext(Dispatchers.IO) { loadDiagnostics() }
        summary.value = s
        tail.value = t.first
        tailTotal.intValue = t.second
    }
    SearchSettingsScreen(onClickBack, stringResource(R.string.settings_screen_diag), emptyList()) {
        // classId 1 builds the scaffold, which nests the list and its header item, so no argument
        // is needed at this level.
        DiagScreenContent(context, scope, refreshTick, summary, sending, confirmClear, tail, tailTotal, 1)(null)
    }
    // Compared with true because the holder is typed Any?.
    if (confirmClear.value == true) ConfirmationDialog(
        onDismissRequest = { confirmClear.value = false },
        onConfirmed = DiagScreenLambda6(scope, refreshTick, context, confirmClear, 0),
        title = { Text(stringResource(R.string.diag_clear)) },
    )
}

/** A keyboard language with its layout; the switch enables it, a click opens its screen. */
@Composable
fun SubtypeRow(subtype: InputMethodSubtype, enabled: Boolean) {
    val context = LocalContext.current
    val navigate = LocalSettingsNavigation.current
    val pref = subtype.toSettingsSubtype().toPref()
    Preference(subtype.locale().localizedDisplayName(context.resources), { navigate(SettingsDestination.Subtype + pref) },
        description = subtype.mainLayoutName()) {
        Switch(enabled, { on ->
            val prefs = context.prefs()
            // The currently enabled subtypes, in the same pref string form as pref.
            val list = SubtypeSettings.getEnabledSubtypes(true).map { it.toSettingsSubtype().toPref() }
            // distinct keeps a repeated enable from adding a duplicate, e.g. [a, b] turning on c
            // stores "a;b;c" and turning off b stores "a"; commit writes synchronously, so the
            // load on the next line sees the new list.
            prefs.edit().putString("enabled_subtypes", (if (on) list + pref else list - pref).distinct().joinToString(";")).commit()
            SubtypeSettings.loadEnabledSubtypes(context)
            (context.getActivity() as? SettingsActivity)?.prefChanged()
        })
    }
}
