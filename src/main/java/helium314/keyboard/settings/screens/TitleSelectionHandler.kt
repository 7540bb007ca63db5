package helium314.keyboard.settings.screens

// Passes the entry's title to onTitleSelected when there is no checkmark yet.
internal class TitleSelectionHandler(private val onTitleSelected: (String) -> Unit, private val entry: LanguageEntry) : (Boolean) -> Unit {
    /**
     * A row that already has a checkmark never reports its title.
     */
    override fun invoke(hasCheckmark: Boolean) {
        if (!hasCheckmark) onTitleSelected(entry.title)
    }
}
