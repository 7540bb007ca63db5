package helium314.keyboard.latin

import kotlinx.serialization.Serializable

/** A clip of the clipboard history; pinned clips are kept across restarts. */
@Serializable
data class ClipboardHistoryEntry(val id: Long, val timeStamp: Long, val text: String, val isPinned: Boolean = false)
