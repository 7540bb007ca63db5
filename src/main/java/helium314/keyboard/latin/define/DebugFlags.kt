/*
 * One mutable global switch, off by default, exposed to Java as a field.
 */
package helium314.keyboard.latin.define

object DebugFlags {
    @JvmField
    var DEBUG_ENABLED = false
}
