/*
 * A single composable callable holds captured values in untyped slots and acts as one of two UI
 * pieces, picked by which constructor built it. With classId 0, it draws one language row
 * (VoiceScreenRow) for a LanguageEntry argument, using the context, settings, state holders and
 * callbacks captured at construction. With any other classId, it draws the voice main menu inside
 * a Scaffold, wiring twelve navigation callbacks into VoiceMainMenuContent. Each branch of invoke
 * must read the same slots that its constructor wrote, because the slot meaning differs between
 * the two shapes.
 */
package helium314.keyboard.settings.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.voice.VoiceSettings
import java.io.File

class VoiceScreenLambda31 {
    /**
     * Set only by the constructors: 0 for the language-row shape and 1 for the menu shape. invoke
     * treats any value other than 0 as the menu.
     */
    private val classId: Int
    val captured0: Any?
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?
    val captured7: Function<*>
    /**
     * Slots 8 to 11 hold state holders for the row shape and navigation callbacks for the menu
     * shape.
     */
    val captured8: Any?
    val captured9: Any?
    val captured10: Any?
    val captured11: Any?
    constructor(context: Context,settings: VoiceSettings,opusDir: File,launcher: ManagedActivityResultLauncher<*, *>,refresh: MutableIntState,panel: MutableState<*>,selectedLanguage: MutableState<*>,showMessage: Function1<*, *>,preciseEnabled: MutableState<*>,languageToRemove: MutableState<*>,pendingDownload: MutableState<*>,languageMenu: MutableState<*>) {
        // The row shape puts showMessage in slot 7, so it satisfies the Function<*> type of that
        // slot.
        this.classId = 0
        this.captured0 = context
        this.captured1 = settings
        this.captured2 = opusDir
        this.captured3 = launcher
        this.captured4 = refresh
        this.captured5 = panel
        this.captured6 = selectedLanguage
        this.captured7 = showMessage
        this.captured8 = preciseEnabled
        this.captured9 = languageToRemove
        this.captured10 = pendingDownload
        this.captured11 = languageMenu
    }
    constructor(onBackClick: () -> Unit,inputLanguages: () -> Unit,outputLanguages: () -> Unit,uiSettings: () -> Unit,changesPerMinute: () -> Unit,modelLanguage: () -> Unit,preferredEngine: () -> Unit,webSpeechLanguage: () -> Unit,panelLanguages: () -> Unit,voiceAssistant: () -> Unit,offlineModels: () -> Unit,offlineModelsPrecise: () -> Unit) {
        // In the menu shape, offlineModelsPrecise goes into slot 7, and webSpeechLanguage through
        // offlineModels fill slots 8 to 11. This order is out of parameter sequence and must match
        // the reads in invoke.
        this.classId = 1
        this.captured0 = onBackClick
        this.captured1 = inputLanguages
        this.captured2 = outputLanguages
        this.captured3 = uiSettings
        this.captured4 = changesPerMinute
        this.captured5 = modelLanguage
        this.captured6 = preferredEngine
        this.captured8 = webSpeechLanguage
        this.captured9 = panelLanguages
        this.captured10 = voiceAssistant
        this.captured11 = offlineModels
        this.captured7 = offlineModelsPrecise
    }
    /**
     * Composable dispatch on classId. The argument is a LanguageEntry for the row shape and a
     * ColumnScope for the menu shape.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?): Unit =
        when (this.classId) {
            0 -> {
                val context = this.captured0 as Context
                val settings = this.captured1 as VoiceSettings
                val opusDir = this.captured2 as File
                val launcher = this.captured3 as ManagedActivityResultLauncher<*, *>
                val refresh = this.captured4 as MutableIntState
                val panel = this.captured5 as MutableState<*>
                val selectedLanguage = this.captured6 as MutableState<*>
                val showMessage = this.captured7 as Function1<*, *>
                val preciseEnabled = this.captured8 as MutableState<*>
                val languageToRemove = this.captured9 as MutableState<*>
                val pendingDownload = this.captured10 as MutableState<*>
                val languageMenu = this.captured11 as MutableState<*>
                val language = p1 as LanguageEntry
                // The star-projected holders are cast back to the concrete types that
                // VoiceScreenRow needs. These casts are unchecked, so a holder of the wrong
                // element type fails only when it is later used.
                VoiceScreenRow(context, settings, opusDir, launcher as ManagedActivityResultLauncher<String, Boolean>, refresh, panel as MutableState<List<String>>, selectedLanguage as MutableState<String?>, showMessage as (String) -> Unit, preciseEnabled as MutableState<Boolean?>, languageToRemove as MutableState<String?>, pendingDownload as MutableState<String?>, languageMenu as MutableState<String?>, language)
                Unit
            }
            else -> {
                val onBackClick = this.captured0 as () -> Unit
                val inputLanguages = this.captured1 as () -> Unit
                val outputLanguages = this.captured2 as () -> Unit
                val uiSettings = this.captured3 as () -> Unit
                val changesPerMinute = this.captured4 as () -> Unit
                val modelLanguage = this.captured5 as () -> Unit
                val preferredEngine = this.captured6 as () -> Unit
                // Slots are read in the same shifted order the menu constructor wrote them, with
                // offlineModelsPrecise taken from slot 7.
                val webSpeechLanguage = this.captured8 as () -> Unit
                val panelLanguages = this.captured9 as () -> Unit
                val voiceAssistant = this.captured10 as () -> Unit
                val offlineModels = this.captured11 as () -> Unit
                val offlineModelsPrecise = this.captured7 as () -> Unit
                p1 as ColumnScope
                run {
                    // Enabled subtypes are fetched again on each composition of this branch and
                    // passed to the menu content.
                    val enabledSubtypes = SubtypeSettings.getEnabledSubtypes(true)
                    // Content is padded by the bottom safe-drawing inset.
                    Scaffold(contentWindowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)) { VoiceMainMenuContent(
                        enabledSubtypes,
                        onBackClick,
                        inputLanguages,
                        outputLanguages,
                        uiSettings,
                        changesPerMinute,
                        modelLanguage,
                        preferredEngine,
                        webSpeechLanguage,
                        panelLanguages,
                        voiceAssistant,
                        offlineModels,
                        offlineModelsPrecise
                    )(it) }
                }
                Unit
            }
        }
}
