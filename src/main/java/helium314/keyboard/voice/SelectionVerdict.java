/*
 * Declares three verdict constants with no fields or methods; their ordinals follow declaration
 * order, from zero for APP_EMPTIED_FIELD.
 */
package helium314.keyboard.voice;

public enum SelectionVerdict {
    APP_EMPTIED_FIELD,
    RELEASE_PANEL,
    NOTHING
}
