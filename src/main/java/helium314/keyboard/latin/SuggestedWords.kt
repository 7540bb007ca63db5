package helium314.keyboard.latin

import helium314.keyboard.latin.dictionary.Dictionary

/** The words the suggestion strip offers, in order. */
open class SuggestedWords(
    @JvmField val mSuggestedWordInfoList: ArrayList<SuggestedWordInfo>,
    @JvmField val mRawSuggestions: ArrayList<SuggestedWordInfo>?,
    @JvmField val mTypedWordValid: Boolean,
    @JvmField val mWillAutoCorrect: Boolean,
    @JvmField val mIsObsoleteSuggestions: Boolean,
    @JvmField val mInputStyle: Int,
    @JvmField val mSequenceNumber: Int,
) {
    fun size() = mSuggestedWordInfoList.size

    /** The text picking suggestion [index] puts in the field. */
    open fun getWord(index: Int): String = mSuggestedWordInfoList[index].mWord

    /** The text the strip shows for suggestion [index]. */
    open fun getLabel(index: Int): String = getWord(index)

    open fun getInfo(index: Int): SuggestedWordInfo = mSuggestedWordInfoList[index]

    override fun toString() = "SuggestedWords: typedWordValid=$mTypedWordValid willAutoCorrect=$mWillAutoCorrect" +
        " words=$mSuggestedWordInfoList"

    /** One suggestion: the word, what came before it, its score and kind, and its source. */
    class SuggestedWordInfo(
        @JvmField val mWord: String,
        @JvmField val mPrevWordsContext: String,
        @JvmField val mScore: Int,
        @JvmField val mKind: Int,
        @JvmField val mSourceDict: Dictionary,
        @JvmField val mIndexOfTouchPointOfSecondWord: Int,
        @JvmField val mAutoCommitFirstWordConfidence: Int,
    ) {
        override fun toString() = mWord

        companion object {
            /** A word from a fixed list ([Dictionary.DICTIONARY_HARDCODED]), such as punctuation. */
            const val KIND_HARDCODED = 5
        }
    }

    companion object {
        @JvmField
        val EMPTY = SuggestedWords(ArrayList(), null, false, false, false, 0, -1)
    }
}
