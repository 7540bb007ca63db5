/*
 * Runs one of several settings-screen actions when invoked with no arguments, such as clearing
 * diagnostic logs, importing colors from the clipboard, saving custom key codes, deleting layouts
 * or words, or forgetting an app's stored voice-field data. Each constructor puts its arguments
 * into the four generic slots in its own order, and the branch of invoke picked by classId casts
 * those slots back to fixed types. The slot order in the constructor and the casts in the matching
 * branch must agree, or invoke fails with a ClassCastException. Most branches first set a
 * MutableState that closes a dialog, then change preferences or storage, then run a callback or
 * notify the SettingsActivity.
 */
package helium314.keyboard.settings.screens

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import helium314.keyboard.keyboard.ColorSetting
import helium314.keyboard.keyboard.KeyboardTypeface
import helium314.keyboard.latin.common.ColorType
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.latin.utils.LayoutUtilsCustom
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.ToolbarKey
import helium314.keyboard.latin.utils.getActivity
import helium314.keyboard.latin.utils.mainLayoutName
import helium314.keyboard.latin.utils.readCustomKeyCodes
import helium314.keyboard.latin.utils.writeCustomKeyCodes
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.settings.dialogs.checkCode
import helium314.keyboard.settings.dialogs.loadColorString
import helium314.keyboard.voice.FieldMemory
import helium314.keyboard.voice.FieldMemory.AppEntry
import java.io.File
import java.io.Serializable
import java.util.EnumMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import helium314.keyboard.latin.clearDiagLogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Bündelt mehrere Aktionen der Einstellungsbildschirme; [classId] wählt die auszuführende. */
class DiagScreenLambda6 : Function0<Unit> {
    /**
     * Selects the branch of invoke; any value without its own branch, including 1, runs the last
     * branch.
     */
    val classId: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(context: Context, sharedPreferences: SharedPreferences, mutableState: MutableState<*>, mutableState2: MutableState<*>) {
        // Fixed to the clipboard color-import branch, which reads first as preferences, second as
        // the dialog state, third as the context and fourth as the failure flag.
        classId = 2
        third = context
        first = sharedPreferences
        second = mutableState
        fourth = mutableState2
    }

    /**
     * Like each constructor below, it keeps second for a MutableState so that branches can close
     * their dialog through it.
     */
    constructor(serializable: Serializable, value: Any?, value2: Any?, mutableState: MutableState<*>, classId: Int) {
        this.classId = classId
        first = serializable
        third = value
        fourth = value2
        second = mutableState
    }

    constructor(value: Any?, value2: Any?, context: Context, mutableState: MutableState<*>, classId: Int) {
        this.classId = classId
        first = value
        fourth = value2
        third = context
        second = mutableState
    }

    constructor(value: Any?, value2: Any?, mutableState: MutableState<*>, value3: Any?, classId: Int) {
        this.classId = classId
        first = value
        third = value2
        second = mutableState
        fourth = value3
    }

    constructor(value: Any?, value2: Any?, value3: Any?, value4: Any?, classId: Int) {
        this.classId = classId
        first = value
        second = value2
        third = value3
        fourth = value4
    }

    /**
     * Fixed to the layout-deletion branch 11; the callback goes into fourth and the context into
     * third, which is where that branch reads them.
     */
    constructor(string: String, settingsSubtype: SettingsSubtype, function1: Function1<*, *>, context: Context) {
        classId = 11
        first = string
        second = settingsSubtype
        fourth = function1
        third = context
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invoke() {
        when (classId) {
            0 -> {
                val scope = first as CoroutineScope
                val state = second as MutableState<Boolean>
                val context = third as Context
                val counter = fourth as MutableIntState
                // The dialog is closed at once, while the clearing itself runs later.
                state.value = false
                // Log files are cleared on the IO dispatcher, and the counter is raised on the
                // scope's own dispatcher only after clearing returns, so anything that reads the
                // counter sees the change only once the logs are gone.
                scope.launch { withContext(Dispatchers.IO) { clearDiagLogs(context) }; counter.intValue++ }
            }
            2 -> {
                val context = third as Context
                val preferences = first as SharedPreferences
                val state = second as MutableState<Boolean>
                val loadFailed = fourth as MutableState<Boolean>
                state.value = false
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                val primaryClip = (context.getSystemService("clipboard") as ClipboardManager).primaryClip
                if (primaryClip != null) {
                    // An empty clip is treated like no clip, so only getItemAt(0) on a clip with
                    // at least one item is reached.
                    val data = if (primaryClip.itemCount > 0) primaryClip else null
                    if (data != null) {
                        // The flag is set only when there was text to parse; with no clip it keeps
                        // its previous value.
                        loadFailed.value = !loadColorString(preferences, data.getItemAt(0).text.toString())
                    }
                }
            }
            3 -> {
                val function = first as Function1<String, Unit>
                val value = fourth as String
                val context = third as Context
                (second as MutableState<Boolean>).value = false
                function.invoke(value)
                // The activity is notified only when the context resolves to a SettingsActivity;
                // otherwise the change is not announced.
                val activity = context.getActivity() as? SettingsActivity
                activity?.prefChanged()
            }
            4 -> {
                val preferences = first as SharedPreferences
                val key = third as ToolbarKey
                val codeState = second as State<TextFieldValue>
                val longPressCodeState = fourth as State<TextFieldValue>
                val map = readCustomKeyCodes(preferences)
                // Both fields are validated through checkCode, and the second argument tells it
                // whether the value is the long-press code.
                val code = checkCode(codeState.value, false)
                val longPressCode = checkCode(longPressCodeState.value, true)
                // An existing pair for the same toolbar key is replaced; the whole map is then
                // written back.
                map[key] = Pair(code, longPressCode)
                writeCustomKeyCodes(preferences, map)
            }
            5 -> {
                val function = first as Function0<Unit>
                val preferences = third as SharedPreferences
                val state = second as MutableState<Boolean>
                val key = fourth as String
                state.value = false
                function.invoke()
                val editor = preferences.edit()
                editor.remove(key)
                // apply commits the removal asynchronously, after the callback has already run.
                editor.apply()
            }
            6 -> {
                val file = first as File
                val launcher = third as ManagedActivityResultLauncher<Intent, *>
                val intent = fourth as Intent
                val state = second as MutableState<Boolean>
                if (file.exists()) {
                    state.value = true
                } else {
                    launcher.launch(intent)
                }
            }
            7 -> {
                val preferences = first as SharedPreferences
                val function = second as Function1<Number, Unit>
                val number = third as Number
                val key = fourth as String
                val editor = preferences.edit()
                // The key is removed before the callback runs, so the callback is handed the
                // number while the stored value is already gone.
                editor.remove(key)
                editor.apply()
                function.invoke(number)
            }
            8 -> {
                val colors = first as EnumMap<ColorType, Int>
                val setting = third as ColorSetting
                val preferences = fourth as SharedPreferences
                val state = second as State<TextFieldValue>
                // valueOf throws if the setting's name matches no ColorType constant.
                colors.remove(ColorType.valueOf(setting.name))
                KeyboardTypeface.writeUserAllColors(preferences, state.value.annotatedString.text, colors)
            }
            9 -> {
                val word = first as Word
                val locale = second as Locale
                val context = third as Context
                val function = fourth as Function0<Unit>
                deleteWord(word, locale, context.contentResolver)
                function.invoke()
            }
            10 -> {
                val subtype = first as SettingsSubtype
                val type = fourth as LayoutType
                // The subtype is passed both as it is and with the layout of this type removed.
                setCurrentSubtype(subtype, third as Context, second as MutableState<SettingsSubtype>, subtype.withoutLayout(type))
            }
            11 -> {
                val layoutName = first as String
                val subtype = second as SettingsSubtype
                val function = fourth as Function1<SettingsSubtype, Unit>
                val context = third as Context
                val type = LayoutType.MAIN
                // Deleting the subtype's current main layout first moves the subtype to the main
                // layout of the locale's first resource subtype, or removes the main layout if
                // there is none, so it does not keep pointing at a deleted layout.
                if (layoutName == subtype.mainLayoutName()) {
                    // auf das Standardlayout der Sprache zurückfallen, falls vorhanden
                    val resourceSubtype = SubtypeSettings.getResourceSubtypesForLocale(subtype.locale).firstOrNull()
                    val defaultLayout = resourceSubtype?.mainLayoutName()
                    function.invoke(if (defaultLayout == null) subtype.withoutLayout(type) else subtype.withLayout(type, defaultLayout))
                }
                LayoutUtilsCustom.deleteLayout(context, type, layoutName)
                val activity = context.getActivity() as? SettingsActivity
                activity?.prefChanged()
            }
            else -> {
                // Forgets one app: clears the selection, removes the app's per-field keys and
                // recent lines, and then reloads the app list.
                val memory = first as FieldMemory
                val entry = third as AppEntry
                val state = second as MutableState<AppEntry?>
                val apps = fourth as MutableState<List<AppEntry>>
                state.value = null
                val packageName = entry.packageName
                val prefs = memory.prefs
                // gespeicherte Feldeinstellungen und letzte Einträge dieser App entfernen
                if (packageName.isNotEmpty()) {
                    // An entry belongs to the app when its text before the first '#' equals the
                    // package name exactly; text without '#' is compared whole.
                    val matches: (String) -> Boolean = { it == packageName }
                    val editor = prefs.edit()
                    for (key in prefs.all.keys) {
                        val rest = when {
                            // For example, "voice_field_subtype_pkg.a#3" leaves "pkg.a#3", which
                            // gives "pkg.a" and is removed when the package is pkg.a.
                            key.startsWith("voice_field_subtype_") -> key.removePrefix("voice_field_subtype_")
                            key.startsWith("voice_field_target_") -> key.removePrefix("voice_field_target_")
                            else -> continue
                        }
                        if (matches(rest.substringBefore('#'))) {
                            editor.remove(key)
                        }
                    }
                    val recent = prefs.getString("voice_field_recent", null)
                    if (recent != null) {
                        val kept = ArrayList<String>()
                        for (line in recent.split("\n")) {
                            // Empty lines are dropped as well, so the joined result has no blank
                            // lines.
                            if (line.isNotEmpty() && !matches(line.substringBefore('#'))) {
                                kept.add(line)
                            }
                        }
                        editor.putString("voice_field_recent", kept.joinToString("\n"))
                    }
                    editor.apply()
                }
                // The list is reloaded even when the package name is empty and nothing was
                // removed.
                apps.value = memory.apps()
            }
        }
    }
}
