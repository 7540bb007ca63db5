package helium314.keyboard.settings.screens

/** The result of a language pack download for [entry]; classId 1 reports a failure by the entry's title. */
class VoiceScreenLambda51(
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
