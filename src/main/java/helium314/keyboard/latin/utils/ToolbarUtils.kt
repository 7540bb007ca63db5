package helium314.keyboard.latin.utils

/** The keys the toolbar above the keyboard can show; stored in prefs by [name] (e.g. "VOICE:true"). */
enum class ToolbarKey {
    VOICE, CLIPBOARD, SETTINGS, SELECT_ALL, COPY, CUT, PASTE, UNDO, REDO,
    LEFT, RIGHT, UP, DOWN, WORD_LEFT, WORD_RIGHT, EMOJI, NUMPAD, INCOGNITO, AUTOCORRECT, CLOSE_HISTORY,
}

/** Where the toolbar is shown: expandable over the suggestion strip, hidden, in the strip, or pinned. */
enum class ToolbarMode { EXPANDABLE, HIDDEN, SUGGESTION_STRIP, PINNED_TOOLBAR }
