package helium314.keyboard.latin

import android.view.inputmethod.InputMethodSubtype

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.google.android.gms.internal.mlkit_genai_rewriting.zzir

import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.mainLayoutNameOrQwerty
import helium314.keyboard.settings.dialogs.`ReorderDialogKt$ReorderDialog$3$1$1$1$1`
import helium314.keyboard.settings.screens.`DebugScreenKt$DebugScreen$lambda$2$0$0$$inlined$items$default$2`
import helium314.keyboard.voice.`DiagLog$$ExternalSyntheticLambda5`

class AppUpgradeLambda0(
    private val allSubtypes: ArrayList<InputMethodSubtype>,
    private val enabledSubtypes: ArrayList<InputMethodSubtype>,
    private val classId: Int,
) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        when (classId) {
            0 -> {
                val old = p1 as String
                val split = old.split("")
                val localeString = split[0]
                if (split.size == 1) {
                    return zzir.toSettingsSubtype(allSubtypes.first { locale(it).language == LocaleUtils.constructLocale(localeString).language })
                        .toPref()
                }
                val layoutName = split[1]
                val localeSubtypes = enabledSubtypes.filter {
                    locale(it).toLanguageTag() == localeString
                            && mainLayoutNameOrQwerty(it) == layoutName
                }
                if (localeSubtypes.isNotEmpty())
                    return zzir.toSettingsSubtype(localeSubtypes.first()).toPref()
                val anySubtypes = allSubtypes.filter {
                    locale(it).toLanguageTag() == localeString
                            && mainLayoutNameOrQwerty(it) == layoutName
                }
                if (anySubtypes.isNotEmpty())
                    return zzir.toSettingsSubtype(anySubtypes.first()).toPref()
                val similarSubtypes = allSubtypes.filter {
                    locale(it).language == LocaleUtils.constructLocale(localeString).language
                            && mainLayoutNameOrQwerty(it) == layoutName
                }
                if (similarSubtypes.isNotEmpty())
                    return zzir.toSettingsSubtype(similarSubtypes.first()).toPref()
                return zzir.toSettingsSubtype(allSubtypes.first { locale(it).language == LocaleUtils.constructLocale(localeString).language })
                    .toPref()
            }
            else -> {
                val listScope = p1 as LazyListIntervalContent
                val keySelector = `DiagLog$$ExternalSyntheticLambda5`(12)
                // one lazy list item per entry of the first list
                listScope.items(
                    count = allSubtypes.size,
                    key = `DebugScreenKt$DebugScreen$lambda$2$0$0$$inlined$items$default$2`(keySelector, allSubtypes),
                    contentType = `DebugScreenKt$DebugScreen$lambda$2$0$0$$inlined$items$default$2`(3, allSubtypes),
                    itemContent = ComposableLambdaImpl(
                        802480018,
                        `ReorderDialogKt$ReorderDialog$3$1$1$1$1`(allSubtypes, 2, enabledSubtypes),
                        true
                    )
                )
                return Unit
            }
        }
    }
}
