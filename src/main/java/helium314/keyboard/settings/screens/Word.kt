/*
 * Holds a word with an optional shortcut and an optional integer weight.
 */
package helium314.keyboard.settings.screens

data class Word(val word: String, val shortcut: String?, val weight: Int?)
