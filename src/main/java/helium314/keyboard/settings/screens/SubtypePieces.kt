/*
 * Compose pieces and one platform dialog for editing a keyboard subtype and related key settings.
 * Secondary locale, popup and extra-key choices are written straight to SharedPreferences. Layout
 * choices store nothing here: they pass a changed SettingsSubtype to a setCurrentSubtype callback,
 * or to requestLayoutFile together with that callback, so the caller decides how it is saved. In
 * the lists built here the whole row is clickable, and its Checkbox or RadioButton gets no handler
 * of its own.
 */
package helium314.keyboard.settings.screens

import android.app.AlertDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils.localizedDisplayName
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.mainLayoutName
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.preferences.Preference
import helium314.keyboard.settings.preferences.SwitchPreference
import java.util.Locale

/**
 * The [locales] a keyboard of [locale] may also type in (its dictionaries are used too), each with a
 * checkbox; kept in the preference "secondary_locales_<locale>" as "|"-joined tags.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun LocaleListContent(locale: Locale, locales: List<Locale>, setCurrentSubtype: (SettingsSubtype) -> Unit, context: Context) {
    val prefs = context.prefs()
    val key = "secondary_locales_" + locale.toLanguageTag()
    // Keyed by locale, so showing another locale rereads its preference instead of keeping the old
    // set. An unset preference splits to [""], which the filter turns into an empty set.
    var chosen by remember(locale) {
        mutableStateOf(prefs.getString(key, "").orEmpty().split('|').filter { it.isNotEmpty() }.toSet())
    }
    Column {
        for (other in locales) {
            val tag = other.toLanguageTag()
            // Read during composition. The click handler flips from this value, and writing chosen
            // recomposes the row with the new one.
            val checked = tag in chosen
            Row(Modifier.fillMaxWidth().clickable {
                chosen = if (checked) chosen - tag else chosen + tag
                // Saved on every click as "|"-joined tags, for example "de|fr". The Set keeps a
                // tag from being stored twice.
                prefs.edit().putString(key, chosen.joinToString("|")).apply()
            }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked, null)
                Text(other.localizedDisplayName(context.resources))
            }
        }
    }
}

/** The main layouts the keyboard of [subtype]'s language can use (its own, then [customLayouts]); one is picked. */
@Composable
fun KeyboardLayoutContent(context: Context, subtype: SettingsSubtype, customLayouts: List<String>, setCurrentSubtype: (SettingsSubtype) -> Unit) {
    // Layouts of the language's resource subtypes come first, in their order, then customLayouts.
    // mapNotNull skips subtypes without a main layout name, and distinct keeps only the first copy
    // of a name.
    val layouts = (SubtypeSettings.getResourceSubtypesForLocale(subtype.locale).mapNotNull { it.mainLayoutName() } + customLayouts).distinct()
    Column {
        for (name in layouts) {
            // A click only hands the callback a copy of subtype with its MAIN layout replaced. The
            // radio button follows subtype, so it moves only when a new subtype is passed in.
            Row(Modifier.fillMaxWidth().clickable { setCurrentSubtype(subtype.withLayout(LayoutType.MAIN, name)) },
                verticalAlignment = Alignment.CenterVertically) {
                RadioButton(name == subtype.mainLayoutName(), null)
                Text(name)
            }
        }
    }
}

/** A header that opens and closes the section below it. */
@Composable
fun ExpandableHeader(title: String, expanded: MutableState<Boolean>) {
    // A click anywhere on the row toggles expanded; the arrow points up while it is open.
    Row(Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
        Icon(if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, null)
    }
}

/**
 * Same toggle as ExpandableHeader, drawn as a single text row without the arrow icon.
 */
@Composable
fun ExpandableTextOnlyHeader(title: String, expanded: MutableState<Boolean>) {
    Text(title, Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(horizontal = 16.dp, vertical = 12.dp),
        style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
}

/** Asks whether the keyboard should use [subtype]'s layout of [type]; yes hands it to [onConfirm]. */
fun SubtypeImportDialog(subtype: SettingsSubtype, type: LayoutType, context: Context, onConfirm: (SettingsSubtype) -> Unit) {
    // Built with the platform AlertDialog rather than Compose, so it can be called from a click
    // handler. Cancel only closes it, and onConfirm is not called.
    AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.use_layout, subtype.layouts()[type]))
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(subtype) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** One of the user's layouts: click to use it for [subtype], bin to delete it. */
@Composable
fun LayoutPreference(
    subtype: SettingsSubtype,
    layoutType: LayoutType,
    layoutName: String,
    requestLayoutFile: (String, LayoutType, (SettingsSubtype) -> Unit) -> Unit,
    setCurrentSubtype: (SettingsSubtype) -> Unit,
    mainLayoutNames: List<String>,
) {
    val context = LocalContext.current
    // The main layout is compared by mainLayoutName() and any other type by its entry in
    // layouts(). Only the row whose name equals that value is described as in use.
    val current = if (layoutType == LayoutType.MAIN) subtype.mainLayoutName() else subtype.layouts()[layoutType]
    Preference(
        name = layoutName,
        onClick = { requestLayoutFile(layoutName, layoutType, setCurrentSubtype) },
        description = if (layoutName == current) stringResource(R.string.layout_in_use) else null,
    ) {
        // Only names in mainLayoutNames get the bin button; other rows show no trailing content.
        if (layoutName in mainLayoutNames)
            IconButton(onClick = DiagScreenLambda6(layoutName, subtype, setCurrentSubtype, context)) {
                Icon(painterResource(R.drawable.ic_bin), stringResource(R.string.delete))
            }
    }
}

/** How many characters the popups of the keys offer. */
@Composable
fun MorePopupCharactersContent() {
    val prefs = LocalContext.current.prefs()
    // Unset reads as "main". remember has no key, so a change made elsewhere to more_popup_keys is
    // not picked up while this stays composed.
    var value by remember { mutableStateOf(prefs.getString("more_popup_keys", "main")) }
    Column {
        // The stored value and the shown label are the same raw string.
        for (choice in listOf("normal", "main", "more", "all")) {
            Row(Modifier.fillMaxWidth().clickable {
                value = choice
                prefs.edit().putString("more_popup_keys", choice).apply()
            }.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                RadioButton(value == choice, null)
                Text(choice)
            }
        }
    }
}

/** Keys added to the layout. */
@Composable
fun ExtraKeysContent() {
    Column {
        // Each switch stores its own boolean key and starts off while the key is unset.
        SwitchPreference(stringResource(R.string.number_row), key = "show_number_row", default = false)
        SwitchPreference(stringResource(R.string.language_switch_key), key = "show_language_switch_key", default = false)
        SwitchPreference(stringResource(R.string.emoji_key), key = "show_emoji_key", default = false)
    }
}
