/*
 * Each class holds one MutableState and replaces its value on every call, without reading the old
 * value.
 */
package helium314.keyboard.settings.screens

import androidx.compose.runtime.MutableState

// Small click handlers that set a state to a fixed value.
internal class StateSetter(private val state: MutableState<Boolean>) : () -> Unit {
    /**
     * This always writes false.
     */
    override fun invoke() { state.value = false }
}
internal class StateSetterNull<T>(private val state: MutableState<T?>) : () -> Unit {
    override fun invoke() { state.value = null }
}
internal class StateSetterTrue(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { state.value = true }
}
internal class StateSetterNewLayout(private val state: MutableState<Pair<String, String>?>) : () -> Unit {
    /**
     * Writes a fixed pair whose second element is empty.
     */
    override fun invoke() { state.value = Pair("new layout", "") }
}
/**
 * The value is set once per instance at construction and never changes afterwards.
 */
internal class StateValueSetter(private val state: MutableState<Boolean>, private val value: Boolean) : () -> Unit {
    override fun invoke() { state.value = value }
}
