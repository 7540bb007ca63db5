package helium314.keyboard.voice

/** The answer of the on-device rewrite: text goes to [callback], none sends the phrase to the mood server. */
class MoodServerFallback(
    private val controller: VoiceController,
    private val callback: (String?) -> Unit,
    private val text: String,
    private val mood: Mood,
    private val hint: String,
    private val extra: String,
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        if (result == null) controller.moodViaServer(text, mood, hint, extra, callback) else callback(result)
    }
}
