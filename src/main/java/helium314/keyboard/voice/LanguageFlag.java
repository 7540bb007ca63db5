/*
 * Provides a fixed table from lowercase two-letter language codes to the two-letter country code
 * picked to stand for each language, for example en to GB rather than US. The table is built once
 * when the class loads. It is exposed as a plain Object, so a caller must cast it to a Map before
 * looking up a code.
 */
package helium314.keyboard.voice;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Maps a language code to the ISO-3166-1 alpha-2 code of its main country.
 */
public abstract class LanguageFlag {

    /**
     * Lookup needs an exact key, so a tag such as en-US or an uppercase EN finds nothing, and an
     * unlisted language such as eu gives null from Map.get. Both he and iw map to IL, and hi, ta
     * and te all map to IN, so the table cannot be reversed from country to language. Kotlin's
     * mapOf keeps the pairs in the order they are written.
     */
    public static final Object MAIN_COUNTRY = MapsKt.mapOf(
        new Pair<String, String>("en", "GB"),
        new Pair<String, String>("ru", "RU"),
        new Pair<String, String>("th", "TH"),
        new Pair<String, String>("es", "ES"),
        new Pair<String, String>("de", "DE"),
        new Pair<String, String>("fr", "FR"),
        new Pair<String, String>("ja", "JP"),
        new Pair<String, String>("zh", "CN"),
        new Pair<String, String>("tr", "TR"),
        new Pair<String, String>("ar", "SA"),
        new Pair<String, String>("lv", "LV"),
        new Pair<String, String>("uk", "UA"),
        new Pair<String, String>("pl", "PL"),
        new Pair<String, String>("pt", "PT"),
        new Pair<String, String>("it", "IT"),
        new Pair<String, String>("nl", "NL"),
        new Pair<String, String>("sv", "SE"),
        new Pair<String, String>("no", "NO"),
        new Pair<String, String>("da", "DK"),
        new Pair<String, String>("fi", "FI"),
        new Pair<String, String>("cs", "CZ"),
        new Pair<String, String>("sk", "SK"),
        new Pair<String, String>("hu", "HU"),
        new Pair<String, String>("ro", "RO"),
        new Pair<String, String>("bg", "BG"),
        new Pair<String, String>("el", "GR"),
        new Pair<String, String>("he", "IL"),
        new Pair<String, String>("iw", "IL"),    // legacy Java name for Hebrew
        new Pair<String, String>("hi", "IN"),
        new Pair<String, String>("id", "ID"),
        new Pair<String, String>("ko", "KR"),
        new Pair<String, String>("vi", "VN"),
        new Pair<String, String>("fa", "IR"),
        new Pair<String, String>("ms", "MY"),
        new Pair<String, String>("tl", "PH"),
        new Pair<String, String>("km", "KH"),
        new Pair<String, String>("lo", "LA"),
        new Pair<String, String>("my", "MM"),
        new Pair<String, String>("ka", "GE"),
        new Pair<String, String>("hy", "AM"),    // Armenian
        new Pair<String, String>("az", "AZ"),
        new Pair<String, String>("kk", "KZ"),    // Kazakh
        new Pair<String, String>("uz", "UZ"),
        new Pair<String, String>("sr", "RS"),
        new Pair<String, String>("hr", "HR"),
        new Pair<String, String>("sl", "SI"),
        new Pair<String, String>("et", "EE"),
        new Pair<String, String>("lt", "LT"),
        new Pair<String, String>("af", "ZA"),
        new Pair<String, String>("sw", "KE"),    // Swahili
        new Pair<String, String>("ta", "IN"),
        new Pair<String, String>("te", "IN"),
        new Pair<String, String>("bn", "BD"),
        new Pair<String, String>("ur", "PK")
    );

}
