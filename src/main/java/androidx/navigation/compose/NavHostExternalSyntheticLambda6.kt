package androidx.navigation.compose

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry

/**
 * Shared lambda reading [state]: id 0 keeps the entries shown by the composable navigator,
 * ids 1 and 2 return the offset, the others tell whether the value is positive.
 */
class NavHostExternalSyntheticLambda6(val state: State<*>, val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Only entries whose navigator is named "composable" remain, in their original order.
            0 -> (state.value as List<*>).filter {
                (it as NavBackStackEntry).destination.navigatorName == "composable"
            }
            1 -> state.value as Offset
            2 -> state.value as Offset
            // Any Number is accepted. Zero and negative values give false.
            3 -> (state.value as Number).toFloat() > 0f
            else -> (state.value as Number).toFloat() > 0f
        }
    }
}
