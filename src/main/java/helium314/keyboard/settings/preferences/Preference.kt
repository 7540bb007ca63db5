/*
 * Builds settings rows: Preference lays out a clickable row with an optional icon, title,
 * description and trailing value slot, and SwitchPreference and BackgroundImagePref build on it.
 * Switch and image changes are written to storage first, then reported through prefChanged on the
 * hosting SettingsActivity, whose collected value SwitchPreference uses as its reread key.
 */
package helium314.keyboard.settings.preferences

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import helium314.keyboard.latin.utils.getActivity
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.Setting
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.settings.dialogs.ConfirmationDialog
import helium314.keyboard.settings.screens.DiagScreenLambda6
import java.io.File

/**
 * Base row for the entries in this file; value is composed in the row scope after the weighted
 * text column, so it sits at the right edge.
 */
@Composable
fun Preference(
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    description: String? = null,
    icon: Int? = null,
    value: @Composable (RowScope.() -> Unit)? = null,
) {
    // clickable comes before padding, so the whole row, padding included, responds to taps, and
    // each row is at least 48 dp high.
    Row(
        modifier.fillMaxWidth().clickable { onClick() }.heightIn(min = 48.dp).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) Icon(painterResource(icon), null, Modifier.padding(end = 16.dp).size(32.dp))
        Column(Modifier.weight(1f)) {
            Text(name, style = MaterialTheme.typography.bodyLarge)
            if (description != null)
                Text(description, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        value?.invoke(this)
    }
}

/** A switch stored in the preference [key]; [allowCheckedChange] may refuse a change. */
@Composable
fun SwitchPreference(
    name: String,
    modifier: Modifier = Modifier,
    key: String,
    default: Boolean,
    description: String? = null,
    allowCheckedChange: (Boolean) -> Boolean = { true },
    onCheckedChange: (Boolean) -> Unit = { },
) {
    val ctx = LocalContext.current
    val prefs = ctx.prefs()
    val activity = ctx.getActivity() as? SettingsActivity
    val changes = activity?.prefChanged?.collectAsState()
    // Read from prefs again each time the collected prefChanged value changes; without a
    // SettingsActivity the key stays null.
    val checked = remember(changes?.value) { prefs.getBoolean(key, default) }
    // Row taps and switch changes both pass through here, so allowCheckedChange can veto either;
    // on refusal nothing is stored or reported.
    val switch = { value: Boolean ->
        if (allowCheckedChange(value)) {
            prefs.edit().putBoolean(key, value).apply()
            onCheckedChange(value)
            activity?.prefChanged()
        }
    }
    // A row tap asks for the opposite of the value currently shown.
    Preference(name, { switch(!checked) }, modifier, description) {
        Switch(checked, onCheckedChange = { switch(it) })
    }
}

@Composable
fun PreferenceCategory(title: String) {
    Text(
        title, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * The keyboard's background picture ([landscape] for the landscape one): a click picks an image,
 * or, when one is set, offers to remove it.
 */
@Composable
fun BackgroundImagePref(setting: Setting, landscape: Boolean) {
    val ctx = LocalContext.current
    // Portrait and landscape images use separate files in the app's files directory.
    val file = File(ctx.filesDir, "custom_background_image" + if (landscape) "_landscape" else "")
    val showRemove = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@rememberLauncherForActivityResult
        // The picked image overwrites the file; if the resolver returns no stream, nothing is
        // written, but prefChanged on the next line still runs.
        ctx.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        (ctx.getActivity() as? SettingsActivity)?.prefChanged()
    }
    val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
    // The click handler is built from the file, the launcher, the pick intent and the showRemove
    // flag.
    Preference(setting.title, DiagScreenLambda6(file, launcher, pick, showRemove, 6), description = setting.description)
    // Confirming deletes the file, hides the dialog and reports the change the same way a new pick
    // does.
    if (showRemove.value) ConfirmationDialog(
        onDismissRequest = { showRemove.value = false },
        onConfirmed = {
            file.delete()
            showRemove.value = false
            (ctx.getActivity() as? SettingsActivity)?.prefChanged()
        },
        title = { Text(setting.title) },
    )
}
