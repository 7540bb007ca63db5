/*
 * Presents punctuation key specs as suggestions and resolves each raw spec when it is read, not at
 * construction.
 */
package helium314.keyboard.latin;

import helium314.keyboard.keyboard.internal.KeySpecParser;
import helium314.keyboard.latin.common.StringUtilsKt;
import helium314.keyboard.latin.dictionary.Dictionary;

import java.util.ArrayList;
import java.util.Arrays;

public final class PunctuationSuggestions extends SuggestedWords {
    public static final int initState = 0;

    public PunctuationSuggestions(ArrayList arrayList) {
        super(arrayList, null, false, false, false, 0, -1);
    }

    /**
     * Builds a new hardcoded info from the resolved word with Integer.MAX_VALUE as its score;
     * nothing is cached, so each call returns a separate object.
     */
    @Override // helium314.keyboard.latin.SuggestedWords
    public final SuggestedWords.SuggestedWordInfo getInfo(int i) {
        String word = getWord(i);
        return new SuggestedWords.SuggestedWordInfo(word, "", Integer.MAX_VALUE, SuggestedWords.SuggestedWordInfo.KIND_HARDCODED, Dictionary.DICTIONARY_HARDCODED, -1, -1);
    }

    @Override // helium314.keyboard.latin.SuggestedWords
    public final String getLabel(int i) {
        // The label comes from the unresolved spec, so the text shown can differ from the text
        // getWord returns for insertion.
        return KeySpecParser.getLabel(super.getWord(i));
    }

    @Override // helium314.keyboard.latin.SuggestedWords
    public final String getWord(int i) {
        String word = super.getWord(i);
        int code = KeySpecParser.getCode(word);
        // Specs that map to output text return that text; any other spec becomes its code as a
        // one-code-point string.
        if (code == KeySpecParser.CODE_OUTPUT_TEXT) {
            return KeySpecParser.getOutputText(code, word);
        }
        return StringUtilsKt.newSingleCodePointString(code);
    }

    /**
     * Prints the stored entries, not the resolved words.
     */
    @Override // helium314.keyboard.latin.SuggestedWords
    public final String toString() {
        return "PunctuationSuggestions:  words=" + Arrays.toString(this.mSuggestedWordInfoList.toArray());
    }
}
