package helium314.keyboard.settings.screens

/** The result of a language pack download for [entry]; classId 1 reports a failure by the entry's title. */
class PackDownloadCallback(
    private val showMessage: (String) -> Unit,
    private val entry: LanguageEntry,
    private val classId: Int,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        when (classId) {
            else -> TitleSelectionHandler(showMessage, entry)(ok)
        }
    }
}
