package helium314.keyboard.latin.dictionary

/** Where a suggested word comes from; [mDictType] names the kind of source. */
open class Dictionary(@JvmField val mDictType: String) {
    override fun toString() = mDictType

    companion object {
        /** The source of words from a fixed list, such as the punctuation suggestions. */
        @JvmField
        val DICTIONARY_HARDCODED = Dictionary("hardcoded")
    }
}
