/*
 * Holds one shared Kotlin regex that matches any run of one or more whitespace characters.
 */
package helium314.keyboard.voice;

import kotlin.text.Regex;

public abstract class ChatWatcherKt {
    public static final Regex WHITESPACE = new Regex("\\s+");
}
