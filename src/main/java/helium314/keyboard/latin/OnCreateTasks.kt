package helium314.keyboard.latin

import android.content.Context
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassificationSession
import android.view.textclassifier.TextClassifier

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.compose.ui.window.DialogWrapper

import helium314.keyboard.latin.suggestions.SuggestionStripView
import helium314.keyboard.voice.DiagLog

/**
 * The new session is stored on impl and returned, so both refer to the same session. The widget
 * type follows the selected text type.
 */
suspend fun startTextClassification(impl: PlatformSelectionBehaviorsImpl): TextClassificationSession {
    val textClassificationManager = impl.context.getSystemService(TextClassificationManager::class.java)
    val widgetType = when(impl.selectedTextType) {
        SelectedTextType.InputField -> TextClassifier.WIDGET_TYPE_EDITTEXT
        SelectedTextType.StaticText -> TextClassifier.WIDGET_TYPE_TEXTVIEW
    }
    val session = textClassificationManager.createTextClassificationSession(
        TextClassificationContext.Builder(impl.context.getPackageName(), widgetType).build()
    )

    return session.also { impl.textClassificationSession = it }
}

suspend fun showDialog(dialog: DialogWrapper) {
    dialog.show()
}

suspend fun updateSuggestionKeys(view: SuggestionStripView) {
    view.updateKeys()
}

suspend fun clearDiagLogs(context: Context) {
    DiagLog.files().forEach { it.delete() }
    // A null shareRoot skips this step. Files that fail to delete are left in place without an
    // error.
    DiagLog.shareRoot?.listFiles()?.forEach { it.delete() }
    if (DiagLog.enabled) {
        // Only the application context goes into the queued task. The note is queued after the
        // deletions have run.
        val appCtx = context.applicationContext
        DiagLog.executor.execute {
            DiagLog.write("app", "журнал очищен человеком", appCtx, false)
        }
    }
}
