package helium314.keyboard.latin.utils

import android.content.Context
import helium314.keyboard.latin.common.LocaleUtils.constructLocale
import java.io.File
import java.util.Locale

/**
 * Locales that have a dictionary: the app's asset dictionaries ("dicts/main_<locale>.dict") and the
 * user's (folders in filesDir/dicts named by locale).
 */
fun Context.getDictionaryLocales(): Collection<Locale> {
    val locales = LinkedHashSet<Locale>()
    assets.list("dicts")?.filter { it.contains('_') && it.contains('.') }
        ?.forEach { locales.add(constructLocale(it.substringAfter("_").substringBefore("."))) }
    File(filesDir, "dicts").listFiles()?.filter { it.isDirectory }?.forEach { locales.add(constructLocale(it.name)) }
    return locales
}

private val scriptsByLanguage = mapOf(
    "Cyrl" to setOf("ru", "uk", "be", "bg", "sr", "mk", "kk", "ky", "mn", "tg", "tt", "ba", "cv"),
    "Grek" to setOf("el"), "Arab" to setOf("ar", "fa", "ur", "ps", "ckb", "ug"), "Hebr" to setOf("he", "iw", "yi"),
    "Deva" to setOf("hi", "mr", "ne", "sa"), "Beng" to setOf("bn", "as"), "Thai" to setOf("th"),
    "Geor" to setOf("ka"), "Armn" to setOf("hy"), "Hang" to setOf("ko"), "Jpan" to setOf("ja"), "Hani" to setOf("zh"),
)

/** The script the locale is written in, as an ISO 15924 code; "Latn" unless known otherwise. */
fun Locale.script(): String = script.ifEmpty {
    scriptsByLanguage.entries.firstOrNull { language in it.value }?.key ?: "Latn"
}
