/*
 * Pairs a name with an on/off flag, both mutable.
 */
package helium314.keyboard.settings.preferences

data class KeyAndState(var name: String, var state: Boolean)
