package helium314.keyboard.voice

import androidx.compose.runtime.MutableState
import helium314.keyboard.settings.screens.Word

/** Actions picked by [classId]; 6 opens [word] for editing by putting it into [state]. */
class EditWordAction(
    private val word: Word,
    private val classId: Int,
    private val state: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Word?>).value = word
    }
}
