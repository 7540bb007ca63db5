/*
 * Accessibility service that reads a chat's title from a given app's window and switches itself
 * off when an app judged to be a bank shows an event. readTitle picks the best-scoring application
 * window of the package and passes its root to titleIn. titleIn walks the node tree breadth-first
 * and keeps the highest usable text in the top 15% of the window. Each event's package gets a bank
 * verdict cached in bankVerdicts, and a positive verdict is written to preferences before
 * disableSelf is called. The running instance is published in connected on connection and cleared
 * on unbind or destroy, but only while it is still that same instance.
 */
package helium314.keyboard.voice

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import helium314.keyboard.latin.utils.Log
import helium314.keyboard.voice.ChatWatcherKt.WHITESPACE
import helium314.keyboard.latin.utils.prefs

class ChatWatcherService : AccessibilityService() {

    /**
     * Bank verdicts keyed by package name, so the label lookup and brand matching run once per
     * package; the whole map is emptied once it reaches 200 entries.
     */
    private val bankVerdicts = HashMap<String, Boolean>()

    /**
     * Reads the chat title of the given package from the best matching application window:
     * one holding input focus wins over a focused one, which wins over an active one.
     */
    @Suppress("DEPRECATION")
    fun readTitle(pkg: String): String? {
        // If reading windows throws or yields null, the list is empty and only the
        // rootInActiveWindow fallback below remains.
        val windowList = runCatching { windows }.getOrNull().orEmpty()
        var bestScore = Int.MIN_VALUE
        var root: AccessibilityNodeInfo? = null
        for (window in windowList) {
            if (window.type != AccessibilityWindowInfo.TYPE_APPLICATION) continue
            // Every root obtained here is either kept as the current best or recycled, so no node
            // is leaked by the loop.
            val candidate = runCatching { window.root }.getOrNull() ?: continue
            if (candidate.packageName != pkg) {
                candidate.recycle()
                continue
            }
            val focused = runCatching { candidate.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) }.getOrNull()
            val hasInputFocus = focused != null
            focused?.recycle()
            // Input focus inside the window scores 3, a focused window 2, an active one 1,
            // anything else 0; a chat with a focused text field (3) beats another focused window
            // of the same package (2).
            val score = when {
                hasInputFocus -> 3
                runCatching { window.isFocused }.getOrDefault(false) -> 2
                runCatching { window.isActive }.getOrDefault(false) -> 1
                else -> 0
            }
            // Strict greater-than keeps the first window on ties, and the previous best root is
            // recycled before it is replaced.
            if (score > bestScore) {
                root?.recycle()
                bestScore = score
                root = candidate
                continue
            }
            candidate.recycle()
        }
        // With no matching application window, the active window's root is used, but only if it
        // belongs to the requested package.
        if (root == null) {
            root = runCatching { rootInActiveWindow }.getOrNull()
            if (root != null && root.packageName != pkg) {
                root.recycle()
                root = null
            }
        }
        val node = root ?: return null
        // titleIn does not recycle the node it is given, so the chosen root is recycled here even
        // if titleIn throws.
        return try {
            titleIn(node)
        } finally {
            node.recycle()
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null) return
        val pkg = event.packageName?.toString() ?: return
        // Events from this app's own package are ignored, so it is never judged as a bank.
        if (pkg == packageName) return
        val isBank = bankVerdicts[pkg] ?: run {
            val label = runCatching {
                val info = packageManager.getApplicationInfo(pkg, 0)
                packageManager.getApplicationLabel(info).toString()
            }.getOrNull()
            val lowerPkg = pkg.lowercase()
            // A package counts as a bank if its lowercased name contains a brand from
            // BankApps.BRANDS, or BankApps.matches accepts the name or the lowercased app label; a
            // failed label lookup only drops the label test.
            val v =
                BankApps.BRANDS.any { lowerPkg.startsWith(it) || lowerPkg.contains(it) } ||
                    BankApps.matches(lowerPkg) ||
                    label?.let { BankApps.matches(it.lowercase()) } == true
            if (bankVerdicts.size >= 200) bankVerdicts.clear()
            bankVerdicts[pkg] = v
            v
        }
        if (!isBank) return
        // Below API 24 the method returns before logging or writing preferences, because
        // disableSelf exists only from Android N.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        Log.i(
            "ChatWatcher", "на экране банк $pkg — выключаю службу памяти чатов"
        )
        // The flag and the package name are stored before disabling; clearBankNotice later resets
        // only the flag and leaves the package name in place.
        prefs().edit()
            .putBoolean("chat_memory_off_by_bank", true)
            .putString("chat_memory_off_by_bank_app", pkg).apply()
        // A failing disableSelf is swallowed, and the flag written above stays set either way.
        runCatching { disableSelf() }
    }

    override fun onInterrupt() = Unit

    override fun onServiceConnected() {
        super.onServiceConnected()
        connected = this
        Log.i("ChatWatcher", "служба памяти чатов подключена")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        if (connected === this) connected = null
        Log.i("ChatWatcher", "служба памяти чатов отключена")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        if (connected === this) connected = null
        super.onDestroy()
    }

    companion object {

        /**
         * Volatile, so a thread reading it sees the latest assignment made by the lifecycle
         * callbacks on the main thread.
         */
        @Volatile
        var connected: ChatWatcherService? = null

        val MESSENGER_PACKAGES =
            setOf(
                "org.telegram.messenger", "org.telegram.messenger.web", "org.telegram.messenger.beta",
                "org.thunderdog.challegram", "com.whatsapp", "com.whatsapp.w4b",
                "jp.naver.line.android", "com.facebook.orca", "com.facebook.mlite",
                "com.instagram.android", "org.thoughtcrime.securesms", "com.viber.voip",
                "com.vkontakte.android", "com.vk.im", "com.discord", "com.skype.raider",
                "com.tencent.mm", "com.snapchat.android", "com.twitter.android",
                "com.zhiliaoapp.musically", "com.tinder", "com.badoo.mobile",
                "com.bumble.app", "com.okcupid.okcupid", "ru.ok.messages",
                "com.google.android.apps.messaging", "com.samsung.android.messaging",
                "com.microsoft.teams", "com.slack",
                "com.example.keyboard",
                "com.example.keyboard.debug",
            )

        /**
         * Labels of top-bar navigation and menu controls that must not be taken for a chat title;
         * usableText compares the candidate line lowercased against them.
         */
        val NOT_A_TITLE = setOf(
            "back",
            "go back",
            "navigate up",
            "up",
            "close",
            "cancel",
            "done",
            "more options",
            "menu",
            "overflow",
            "search",
            "search query",
            "more",
            "открыть меню",
            "назад",
            "закрыть",
            "поиск",
            "ещё",
            "еще",
            "меню",
        )

        fun clearBankNotice(context: Context) {
            context.prefs().edit().putBoolean("chat_memory_off_by_bank", false).apply()
        }

        /**
         * The secure setting is a colon-separated list of flattened component names, matched
         * case-insensitively against this service; a missing setting means not enabled.
         */
        fun isEnabledInSystem(context: Context): Boolean {
            val list =
                Settings.Secure.getString(
                    context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                ) ?: return false
            val full = ComponentName(context, ChatWatcherService::class.java).flattenToString()
            val splitter = TextUtils.SimpleStringSplitter(':')
            splitter.setString(list)
            for (entry in splitter) {
                if (entry.equals(full, ignoreCase = true)) return true
            }
            return false
        }

        @Suppress("DEPRECATION")
        fun titleIn(info: AccessibilityNodeInfo): String? {
            val bounds = Rect()
            info.getBoundsInScreen(bounds)
            val winHeight = bounds.height()
            if (winHeight <= 0) return null
            // Only nodes whose top edge lies within the upper 15% of the root are used: a top of
            // 100 and a height of 2000 give a titleZone of 100 + 300 = 400.
            val titleZone = bounds.top + winHeight * 15 / 100
            val collected = ArrayList<String>()
            var best: String? = null
            var bestFromDescription = false
            var bestTop = Int.MAX_VALUE
            var bestWidth = -1
            val queue = ArrayDeque<AccessibilityNodeInfo>()
            // A copy of the root is queued, so the identity check in finally never matches; every
            // dequeued node, including the copy, is recycled, and the caller keeps info.
            queue.addLast(AccessibilityNodeInfo.obtain(info))
            val nodeBounds = Rect()
            var visited = 0
            // The walk stops after 600 visited nodes. A node below the title zone is still
            // recycled by finally, but its children are never queued.
            while (!queue.isEmpty() && visited < 600) {
                val node = queue.removeFirst()
                try {
                    visited++
                    node.getBoundsInScreen(nodeBounds)
                    if (nodeBounds.top > titleZone) continue
                    usableText(node)?.let { found ->
                        if (!found.fromDescription) collected.add(found.text)
                        val width = nodeBounds.width()
                        // The highest top edge wins, and on equal tops the wider node wins.
                        // Description-only texts compete here but are not added to collected.
                        if (nodeBounds.top < bestTop ||
                            (nodeBounds.top == bestTop && width > bestWidth)
                        ) {
                            bestTop = nodeBounds.top
                            bestWidth = width
                            best = found.text
                            bestFromDescription = found.fromDescription
                        }
                    }
                    for (index in 0 until node.childCount) {
                        val child = runCatching { node.getChild(index) }.getOrNull() ?: continue
                        queue.addLast(child)
                    }
                } finally {
                    if (node !== info) node.recycle()
                }
            }
            // Nodes still queued when the cap is reached are recycled here.
            while (!queue.isEmpty()) queue.removeFirst().recycle()
            val topmost = best ?: return null
            if (!bestFromDescription) return topmost
            // When the winner came from a content description, the longest collected text that is
            // a shorter case-insensitive prefix of it replaces it; "Team chat, 3 members" with a
            // text node "Team chat" returns "Team chat".
            val nested =
                collected.filter { it.length < topmost.length && topmost.startsWith(it, ignoreCase = true) }
            return nested.maxByOrNull { it.length } ?: topmost
        }

        private data class TitleCandidate(val text: String, val fromDescription: Boolean)

        /**
         * Editable fields are rejected, and so are buttons, image views, switches, checkboxes and
         * radio buttons, by class-name suffix; text is preferred over the content description.
         */
        private fun usableText(info: AccessibilityNodeInfo): TitleCandidate? {
            if (info.isEditable) return null
            val cls = info.className?.toString().orEmpty()
            if (cls.endsWith("Button") || cls.endsWith("ImageView") || cls.endsWith("Switch") ||
                cls.endsWith("CheckBox") || cls.endsWith("RadioButton")
            ) return null
            val fromText = info.text?.toString()?.takeIf { it.isNotBlank() }
            val raw = fromText ?: info.contentDescription?.toString()?.takeIf { it.isNotBlank() } ?: return null
            /**
             * Only the first line is kept, with WHITESPACE matches collapsed to single spaces;
             * empty lines, lines over 80 characters, navigation labels and lines without a letter
             * are rejected.
             */
            val line = raw.lines().firstOrNull()?.trim().orEmpty().replace(WHITESPACE, " ").trim()
            if (line.isEmpty() || line.length > 80) return null
            if (line.lowercase() in NOT_A_TITLE) return null
            if (line.none { it.isLetter() }) return null
            /**
             * fromDescription is true exactly when the node's text was missing or blank.
             */
            return TitleCandidate(line, fromText == null)
        }
    }
}
