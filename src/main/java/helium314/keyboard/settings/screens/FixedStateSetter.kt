/*
 * Serves as a no-argument action that writes a constant, chosen by classId, into a shared
 * MutableState<Any?>, so one class can act as the handler for many taps. Ids map to true, false,
 * null, an empty string or a new Word, and any id outside 0 to 28 writes false. The class holds no
 * other state, so repeated calls write the same value.
 */
package helium314.keyboard.settings.screens

import androidx.compose.runtime.MutableState

// Sets a state to a fixed value; which value is picked by [classId].
class FixedStateSetter(
    private val classId: Int,
    private val state: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> state.value = true
            1 -> state.value = ""
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = false
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = true
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = true
            14 -> state.value = false
            15 -> state.value = false
            16 -> state.value = false
            17 -> state.value = null
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = null
            21 -> {
                // A new Word is built from an empty string and two nulls on each call.
                state.value = Word("", null, null)
            }
            22 -> state.value = true
            23 -> state.value = false
            24 -> state.value = false
            25 -> state.value = true
            26 -> state.value = true
            27 -> state.value = true
            28 -> state.value = null
            else -> state.value = false
        }
    }
}
