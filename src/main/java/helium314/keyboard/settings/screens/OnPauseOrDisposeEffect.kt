/*
 * Declares an empty class with no constructor arguments, members or behaviour.
 */
package helium314.keyboard.settings.screens

class OnPauseOrDisposeEffect
