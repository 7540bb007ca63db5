/*
 * Derives a Locale and a main layout name from an InputMethodSubtype, and reads the subtypes
 * declared in the method XML resource. The two agree on format: getResourceSubtypes gives declared
 * subtypes a language tag built from subtypeLocale, and locale() reads that tag first.
 */
package helium314.keyboard.latin.utils

import android.content.res.Resources
import android.os.Build
import android.view.inputmethod.InputMethodSubtype
import com.zhedor.keyboard.R
import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.latin.settings.SettingsSubtype.Companion.toSettingsSubtype
import org.xmlpull.v1.XmlPullParser
import java.util.Locale

/** The kinds of layout a subtype names in its KeyboardLayoutSet. */
enum class LayoutType { MAIN, SYMBOLS, SYMBOLS_SHIFTED, MORE_SYMBOLS, FUNCTIONAL, NUMBER, PHONE, EMOJI_BOTTOM, CLIPBOARD_BOTTOM }

/**
 * This function and the extension below would both compile to a static locale(InputMethodSubtype)
 * on the JVM. This one needs another JVM name to avoid the signature clash.
 */
@JvmName("localeOf")
fun locale(subtype: InputMethodSubtype): Locale = subtype.locale()

/**
 * Inside this extension, locale means the subtype's own deprecated string property, not this
 * function.
 */
@Suppress("DEPRECATION")
fun InputMethodSubtype.locale(): Locale {
    // On API 24 and later a non-empty language tag wins; otherwise the legacy locale string is
    // parsed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && languageTag.isNotEmpty())
        return Locale.forLanguageTag(languageTag)
    return LocaleUtils.constructLocale(locale)
}

fun InputMethodSubtype.mainLayoutName(): String? = toSettingsSubtype().mainLayoutName()

/**
 * Used for subtypes whose settings form names no main layout.
 */
fun mainLayoutNameOrQwerty(subtype: InputMethodSubtype) = subtype.mainLayoutName() ?: "qwerty"

/** The subtypes the input method declares in its res/xml/method.xml. */
fun getResourceSubtypes(resources: Resources): List<InputMethodSubtype> {
    val subtypes = ArrayList<InputMethodSubtype>()
    // An XmlResourceParser, walked event by event and closed once the document ends.
    val xml = resources.getXml(R.xml.method)
    val android = "http://schemas.android.com/apk/res/android"
    while (xml.next() != XmlPullParser.END_DOCUMENT) {
        // Only start tags named subtype are used; every other tag and event is skipped.
        if (xml.eventType != XmlPullParser.START_TAG || xml.name != "subtype") continue
        // Missing attributes fall back: mode to keyboard, extra value to an empty string, label
        // resource to 0.
        val builder = InputMethodSubtype.InputMethodSubtypeBuilder()
            .setSubtypeLocale(xml.getAttributeValue(android, "subtypeLocale"))
            .setSubtypeMode(xml.getAttributeValue(android, "imeSubtypeMode") ?: "keyboard")
            .setSubtypeExtraValue(xml.getAttributeValue(android, "imeSubtypeExtraValue").orEmpty())
            .setSubtypeNameResId(xml.getAttributeResourceValue(android, "label", 0))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // Gives declared subtypes the same tag path in locale() as the user's additional ones.
            builder.setLanguageTag(LocaleUtils.constructLocale(xml.getAttributeValue(android, "subtypeLocale")).toLanguageTag())
        subtypes.add(builder.build())
    }
    xml.close()
    return subtypes
}
