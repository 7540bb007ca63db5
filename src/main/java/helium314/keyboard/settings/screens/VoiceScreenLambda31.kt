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

/**
 * Two lambdas share this class. The constructor used sets classId, and invoke reads the captured
 * fields back by slot.
 */
class VoiceScreenLambda31 {
    private val classId: Int
    val captured0: Any?
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?
    val captured7: Function<*>
    val captured8: Any?
    val captured9: Any?
    val captured10: Any?
    val captured11: Any?
    constructor(context: Context,settings: VoiceSettings,file: File,launcher: ManagedActivityResultLauncher<*, *>,showUninstallDialog: MutableIntState,appsToUninstall: MutableState<*>,appsToDeleteFiles: MutableState<*>,uninstall: Function1<*, *>,installedVoiceLanguages: MutableState<*>,failedDownloads: MutableState<*>,deletePreciseModels: MutableState<*>,voiceModels: MutableState<*>) {
        this.classId = 0
        this.captured0 = context
        this.captured1 = settings
        this.captured2 = file
        this.captured3 = launcher
        this.captured4 = showUninstallDialog
        this.captured5 = appsToUninstall
        this.captured6 = appsToDeleteFiles
        this.captured7 = uninstall
        this.captured8 = installedVoiceLanguages
        this.captured9 = failedDownloads
        this.captured10 = deletePreciseModels
        this.captured11 = voiceModels
    }
    /**
     * offlineModelsPrecise is stored in captured7, out of order, because that is the only slot
     * typed Function. Invoke reads it from captured7, so the two places must change together.
     */
    constructor(onBackClick: () -> Unit,inputLanguages: () -> Unit,outputLanguages: () -> Unit,uiSettings: () -> Unit,changesPerMinute: () -> Unit,modelLanguage: () -> Unit,preferredEngine: () -> Unit,webSpeechLanguage: () -> Unit,panelLanguages: () -> Unit,voiceAssistant: () -> Unit,offlineModels: () -> Unit,offlineModelsPrecise: () -> Unit) {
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
     * classId 0 renders one language row. Any other value builds the voice settings scaffold.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?): Unit =
        when (this.classId) {
            0 -> {
                val context = this.captured0 as Context
                val settings = this.captured1 as VoiceSettings
                val file = this.captured2 as File
                val launcher = this.captured3 as ManagedActivityResultLauncher<*, *>
                val showUninstallDialog = this.captured4 as MutableIntState
                val appsToUninstall = this.captured5 as MutableState<*>
                val appsToDeleteFiles = this.captured6 as MutableState<*>
                val uninstall = this.captured7 as Function1<*, *>
                val installedVoiceLanguages = this.captured8 as MutableState<*>
                val failedDownloads = this.captured9 as MutableState<*>
                val deletePreciseModels = this.captured10 as MutableState<*>
                val voiceModels = this.captured11 as MutableState<*>
                val language = p1 as LanguageEntry
                VoiceScreenRow(context, settings, file, launcher as ManagedActivityResultLauncher<String, Boolean>, showUninstallDialog, appsToUninstall as MutableState<List<String>>, appsToDeleteFiles as MutableState<String?>, uninstall as (String) -> Unit, installedVoiceLanguages as MutableState<Boolean?>, failedDownloads as MutableState<String?>, deletePreciseModels as MutableState<String?>, voiceModels as MutableState<String?>, language)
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
                val webSpeechLanguage = this.captured8 as () -> Unit
                val panelLanguages = this.captured9 as () -> Unit
                val voiceAssistant = this.captured10 as () -> Unit
                val offlineModels = this.captured11 as () -> Unit
                val offlineModelsPrecise = this.captured7 as () -> Unit
                p1 as ColumnScope
                run {
                    // Enabled subtypes are read again on every execution of this body, then handed
                    // to the content lambda.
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
