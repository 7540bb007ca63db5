/*
 * Bundles small conversions for settings migration and parser setup, with classId picking the
 * branch that invoke runs. Branches turn subtypes, locales, clipboard entries and toolbar keys
 * into preference strings, configure lenient JSON whose polymorphic key data falls back to
 * TextKeyData, derive a locale from a dictionary file name, and search the settings list. Branch 1
 * installs instances with classId 4 and 5 as default deserializers, so those branches run during
 * JSON decoding. Most branches cast p1 to the type they expect and fail on a value of any other
 * type.
 */
package helium314.keyboard.latin

import helium314.keyboard.keyboard.KeyboardLayoutSet
import helium314.keyboard.keyboard.KeyboardTypeface
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.AbstractKeyData
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.AutoTextKeyData
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.CaseSelector
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.CharWidthSelector
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.KanaSelector
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.KeyData
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.KeyboardStateSelector
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.LayoutDirectionSelector
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.MultiTextKeyData
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.ShiftStateSelector
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.TextKeyData
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.VariationSelector
import helium314.keyboard.latin.common.LocaleUtils
import helium314.keyboard.latin.settings.SettingsSubtype
import helium314.keyboard.latin.utils.ToolbarKey
import helium314.keyboard.settings.Setting
import helium314.keyboard.settings.SettingsActivity
import helium314.keyboard.settings.preferences.KeyAndState

import java.util.Locale

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

class AppUpgradeLambda1(
    private val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val c = p1 as SettingsSubtype
                return c.toPref()
            }
            1 -> {
                val c = p1 as JsonBuilder
                // The JSON field named "$" holds the subtype name. encodeDefaults writes
                // properties that still have their default values. Unknown fields are an error,
                // while isLenient and allowTrailingComma accept looser syntax.
                c.isLenient = true
                c.ignoreUnknownKeys = false
                c.allowTrailingComma = true
                c.encodeDefaults = true
                c.classDiscriminator = "$"
                c.serializersModule = SerializersModule {
                    // AbstractKeyData accepts the text variants plus all the selector types.
                    // KeyData below accepts only the three text variants.
                    polymorphic(AbstractKeyData::class) {
                        subclass(TextKeyData::class, TextKeyData.serializer())
                        subclass(AutoTextKeyData::class, AutoTextKeyData.serializer())
                        subclass(MultiTextKeyData::class, MultiTextKeyData.serializer())
                        subclass(CaseSelector::class, CaseSelector.serializer())
                        subclass(ShiftStateSelector::class, ShiftStateSelector.serializer())
                        subclass(VariationSelector::class, VariationSelector.serializer())
                        subclass(KeyboardStateSelector::class, KeyboardStateSelector.serializer())
                        subclass(LayoutDirectionSelector::class, LayoutDirectionSelector.serializer())
                        subclass(CharWidthSelector::class, CharWidthSelector.serializer())
                        subclass(KanaSelector::class, KanaSelector.serializer())
                        // A discriminator that is missing or not registered here is decoded
                        // through branch 4, which gives TextKeyData's serializer.
                        defaultDeserializer(AppUpgradeLambda1(4) as (String?) -> DeserializationStrategy<AbstractKeyData>?)
                    }
                    polymorphic(KeyData::class) {
                        subclass(TextKeyData::class, TextKeyData.serializer())
                        subclass(AutoTextKeyData::class, AutoTextKeyData.serializer())
                        subclass(MultiTextKeyData::class, MultiTextKeyData.serializer())
                        // The same fallback applies to KeyData through branch 5.
                        defaultDeserializer(AppUpgradeLambda1(5) as (String?) -> DeserializationStrategy<KeyData>?)
                    }
                }
                return Unit
            }
            2 -> {
                // Branches 2 to 5 ignore their argument and return TextKeyData's serializer.
                return TextKeyData.serializer()
            }
            3 -> {
                return TextKeyData.serializer()
            }
            4 -> {
                return TextKeyData.serializer()
            }
            5 -> {
                return TextKeyData.serializer()
            }
            6 -> {
                val l = p1 as Locale
                // Locale.toString joins language and country with an underscore, e.g. "en_US".
                return l.toString()
            }
            7 -> {
                val str = p1 as String
                return str + "\n"
            }
            8 -> {
                val old = p1 as ClipboardHistoryEntry
                // The entry's id becomes its string key.
                return old.id.toString()
            }
            9 -> {
                val oldDictName = p1 as String
                // A name containing '_' must also contain '.', or it is rejected. For example,
                // "main_de.dict" keeps the part after '_' and before '.', giving "de". "main.dict"
                // has no '_', so substringAfter returns the whole name and the result is built
                // from "main".
                if (oldDictName.contains('_') && !oldDictName.contains('.'))
                    throw IllegalStateException("invalid asset dictionary name $oldDictName")
                return LocaleUtils.constructLocale(oldDictName.substringAfter("_").substringBefore("."))
            }
            10 -> {
                val c = p1 as JsonBuilder
                c.ignoreUnknownKeys = true
                return Unit
            }
            11 -> {
                val key = p1 as ToolbarKey
                // Toolbar preferences store each key as "NAME:enabled", for example
                // "CLEAR_CLIPBOARD:false" if such a constant exists.
                return key.name + ":false"
            }
            12 -> {
                val it = p1 as String
                // Returns true when the text before ':' names no ToolbarKey constant, because
                // valueOf throws IllegalArgumentException for it. A known name gives false.
                return try {
                    ToolbarKey.valueOf(it.substringBefore(":"))
                    false
                } catch (e: IllegalArgumentException) {
                    true
                }
            }
            13 -> {
                val key = p1 as ToolbarKey
                return key.name + ":true"
            }
            14 -> {
                val key = p1 as ToolbarKey
                return key.name + ":false"
            }
            15 -> {
                val key = p1 as ToolbarKey
                return key.name + ":true"
            }
            16 -> {
                val key = p1 as ToolbarKey
                return key.name + ":false"
            }
            17 -> {
                val query = p1 as String
                val settingsContainer = SettingsActivity.settingsContainer
                val settings = settingsContainer.list
                // Lowercasing with Locale.ROOT avoids language-specific case rules such as the
                // Turkish dotted and dotless i.
                val lowerQuery = query.lowercase(Locale.ROOT)
                // LinkedHashSet drops settings found again by a later pass and keeps insertion
                // order, so title-prefix hits come first. With an empty query every string starts
                // with "", so all settings come back in list order.
                val uniqueList = LinkedHashSet<Setting>()
                // title prefix matches first, then word prefix matches in titles, then in descriptions
                for (setting in settings) {
                    if (setting.title.lowercase(Locale.ROOT).startsWith(lowerQuery))
                        uniqueList.add(setting)
                }
                for (setting in settings) {
                    if (setting.title.lowercase(Locale.ROOT).split(' ').any { it.startsWith(lowerQuery) })
                        uniqueList.add(setting)
                }
                for (setting in settings) {
                    // Settings without a description are skipped in the last pass.
                    val description = setting.description ?: continue
                    if (description.lowercase(Locale.ROOT).split(' ').any { it.startsWith(lowerQuery) })
                        uniqueList.add(setting)
                }
                return uniqueList.toList()
            }
            18 -> {
                val parsed = p1 as Pair<*, *>
                // Only the second element of the pair is returned.
                return parsed.second
            }
            19 -> {
                val overlayId = p1 as Int
                return overlayId
            }
            20 -> {
                val it = p1 as String
                return Unit
            }
            21 -> {
                return Unit
            }
            22 -> {
                val key = p1 as KeyAndState
                // A plain name here, as opposed to branch 23, which also appends ":state".
                return key.name
            }
            23 -> {
                val key = p1 as KeyAndState
                return "${key.name}:${key.state}"
            }
            24 -> {
                val it = p1 as Float?
                return Unit
            }
            25 -> {
                val it = p1 as Number
                return Unit
            }
            26 -> {
                val it = p1 as Boolean
                return true
            }
            27 -> {
                return Unit
            }
            28 -> {
                val it = p1 as String
                return true
            }
            else -> {
                val str = p1 as String
                KeyboardLayoutSet.forcibleKeyboardCache
                // Touches the keyboard cache property and tells KeyboardTypeface that the system
                // locale changed, then returns Unit.
                KeyboardTypeface.onSystemLocaleChanged()
                return Unit
            }
        }
    }
}
