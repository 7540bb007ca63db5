/*
 * Builds one static table that turns lowercase Cyrillic and Latin letters into leetspeak strings
 * made of ASCII letters, digits and symbols. The static initialiser fills it once from two
 * per-script maps merged into a single LinkedHashMap. Nothing else in the class reads or changes
 * the table. Values can be several characters long, so replacing letters can lengthen a text:
 * Cyrillic да becomes |)4. Doubled backslashes in the literals are Java escapes, so n maps to |\|
 * and w maps to \/\/.
 */
package helium314.keyboard.voice;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The class is abstract and has only static members, so it is never instantiated and TABLE is
 * reached through the class itself.
 */
public abstract class HackerSpeak {
    public static final Object CYRILLIC = null;
    public static final Object LATIN = null;

    /** Combined Cyrillic + Latin leet map. */
    public static final LinkedHashMap TABLE;

    static {
        // Cyrillic mapping — digit / symbol leets, not homoglyphs.
        Map<Character, String> cyrillic = MapsKt.mapOf(
            new Pair<Character, String>('а', "4"),
            new Pair<Character, String>('б', "6"),
            new Pair<Character, String>('в', "B"),
            new Pair<Character, String>('г', "r"),
            new Pair<Character, String>('д', "|)"),
            new Pair<Character, String>('е', "3"),
            new Pair<Character, String>('ё', "3"),
            new Pair<Character, String>('ж', "}|{"),
            new Pair<Character, String>('з', "3"),
            new Pair<Character, String>('и', "|/|"),
            new Pair<Character, String>('й', "|/|"),
            new Pair<Character, String>('к', "|<"),
            new Pair<Character, String>('л', "JI"),
            new Pair<Character, String>('м', "M"),
            new Pair<Character, String>('н', "H"),
            new Pair<Character, String>('о', "0"),
            new Pair<Character, String>('п', "n"),
            new Pair<Character, String>('р', "P"),
            new Pair<Character, String>('с', "C"),
            new Pair<Character, String>('т', "7"),
            new Pair<Character, String>('у', "y"),
            new Pair<Character, String>('ф', "<|>"),
            new Pair<Character, String>('х', "X"),
            new Pair<Character, String>('ц', "|_|_"),
            new Pair<Character, String>('ч', "4"),        // ч = four
            new Pair<Character, String>('ш', "LLI"),
            new Pair<Character, String>('щ', "LLL"),
            new Pair<Character, String>('ъ', "'b"),
            new Pair<Character, String>('ы', "b|"),
            new Pair<Character, String>('ь', "b"),
            new Pair<Character, String>('э', "3"),
            new Pair<Character, String>('ю', "10"),
            new Pair<Character, String>('я', "9")         // я = nine
        );

        // Latin mapping — classic 1337, ASCII output.
        Map<Character, String> latin = MapsKt.mapOf(
            new Pair<Character, String>('a', "4"),
            new Pair<Character, String>('b', "8"),
            new Pair<Character, String>('c', "("),
            new Pair<Character, String>('d', "|)"),
            new Pair<Character, String>('e', "3"),
            new Pair<Character, String>('f', "|="),
            new Pair<Character, String>('g', "6"),
            new Pair<Character, String>('h', "#"),
            new Pair<Character, String>('i', "1"),
            new Pair<Character, String>('j', "_|"),
            new Pair<Character, String>('k', "|<"),
            new Pair<Character, String>('l', "|_"),
            new Pair<Character, String>('m', "|V|"),
            new Pair<Character, String>('n', "|\\|"),
            new Pair<Character, String>('o', "0"),
            new Pair<Character, String>('p', "|*"),
            new Pair<Character, String>('q', "(_,)"),
            new Pair<Character, String>('r', "|2"),
            new Pair<Character, String>('s', "5"),
            new Pair<Character, String>('t', "7"),
            new Pair<Character, String>('u', "(_)"),
            new Pair<Character, String>('v', "\\/"),
            new Pair<Character, String>('w', "\\/\\/"),
            new Pair<Character, String>('x', "><"),
            new Pair<Character, String>('y', "`/"),
            new Pair<Character, String>('z', "2")
        );

        // Kotlin's map plus copies the Cyrillic entries into a new LinkedHashMap and then adds the
        // Latin ones, so iteration gives the 33 Cyrillic keys before the 26 Latin ones. A key
        // present in both would take the Latin value, but Cyrillic а and Latin a are different
        // code points, so none collide and the table holds 59 entries. Several letters share an
        // output (е, ё, з, э and Latin e all give 3), so the table cannot be inverted to recover
        // the text. Only lowercase keys exist, so an uppercase letter finds no entry.
        TABLE = (LinkedHashMap) MapsKt.plus(cyrillic, latin);
    }
}
