package helium314.keyboard.keyboard

/** The keyboards built for the current subtype, by layout name. */
class KeyboardLayoutSet {
    companion object {
        /** Keyboards built while the layout set is forced (e.g. in the layout preview), by layout name. */
        @JvmField
        val forcibleKeyboardCache = HashMap<String, Any>()
    }
}
