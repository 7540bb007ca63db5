/*
 * Robolectric tests of ChatWatcherService and BankApps. Window-state events from a bank app turn
 * chat memory off and record the app in chat_memory_off_by_bank and chat_memory_off_by_bank_app. A
 * bank app can be matched by package name or by its installed label. isEnabledInSystem reads the
 * secure list of enabled accessibility services. titleIn picks a chat title from a node tree by
 * position and kind. BankApps.matches tests package names against word and substring roots.
 */
package helium314.keyboard.voice

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatWatcherServiceTest {

    /**
     * Each event carries only the window-state type and a package name.
     */
    private fun event(pkg: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
        .apply { packageName = pkg }

    @Test
    fun bankAppsSwitchTheServiceOffAndMessengersDoNot() {
        val service = Robolectric.setupService(ChatWatcherService::class.java)
        val prefs = service.prefs()
        // The package name holds no bank root, while the label holds the Russian word for bank, so
        // only the label can match it.
        val labelled = PackageInfo().apply {
            packageName = "com.example.safe"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.safe"
                nonLocalizedLabel = "Мой Банк Онлайн"
            }
        }
        shadowOf(service.packageManager).installPackage(labelled)

        service.onAccessibilityEvent(event("org.telegram.messenger"))
        // A messenger window leaves the flag unset.
        assertFalse(prefs.getBoolean("chat_memory_off_by_bank", false))

        service.onAccessibilityEvent(event("com.revolut.app"))
        assertTrue(prefs.getBoolean("chat_memory_off_by_bank", false))
        assertEquals("com.revolut.app", prefs.getString("chat_memory_off_by_bank_app", null))

        ChatWatcherService.clearBankNotice(service)
        // Reading with a default of true shows that clearBankNotice stored false.
        assertFalse(prefs.getBoolean("chat_memory_off_by_bank", true))
        // matched by its label alone
        service.onAccessibilityEvent(event("com.example.safe"))
        assertEquals("com.example.safe", prefs.getString("chat_memory_off_by_bank_app", null))
        // its own windows are never judged
        ChatWatcherService.clearBankNotice(service)
        service.onAccessibilityEvent(event(service.packageName + ".bank"))
        service.onAccessibilityEvent(event(service.packageName))
        // The package name plus ".bank" is judged and recorded; the event for the bare package
        // name that follows leaves that record unchanged.
        assertEquals("com.zhedor.keyboard.bank", prefs.getString("chat_memory_off_by_bank_app", null))
    }

    @Test
    fun enabledInSystemReadsTheAccessibilityList() {
        val service = Robolectric.setupService(ChatWatcherService::class.java)
        assertFalse(ChatWatcherService.isEnabledInSystem(service))
        android.provider.Settings.Secure.putString(service.contentResolver,
            android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other/.Service:COM.ZHEDOR.KEYBOARD/helium314.keyboard.voice.ChatWatcherService")
        // Entries in the list are separated by ":", and the service is found even though the
        // package is written in upper case.
        assertTrue(ChatWatcherService.isEnabledInSystem(service))
    }

    private fun node(text: String?, top: Int, width: Int, cls: String = "android.widget.TextView",
                     description: String? = null) = AccessibilityNodeInfo.obtain().apply {
        this.text = text
        contentDescription = description
        className = cls
        setBoundsInScreen(Rect(0, top, width, top + 60))
    }

    @Test
    fun titleInTakesTheTopmostTextOfTheTitleZone() {
        val root = node(null, 0, 1000).apply { setBoundsInScreen(Rect(0, 0, 1000, 2000)) }
        for (child in listOf(
            node("Back", 40, 100, "android.widget.ImageButton"),
            node("12:45", 50, 300),
            node("close", 60, 300),
            node("Draft text", 70, 900).apply { isEditable = true },
            node("Support chat\nonline", 100, 600),
            node("Hello from below the title zone", 1500, 900),
        )) shadowOf(root).addChild(child)
        // Trace: the ImageButton, "12:45", "close" and the editable draft are passed over.
        // "Support chat\nonline" at top 100 wins and only its first line is returned. The row at
        // 1500 lies below the title zone.
        assertEquals("Support chat", ChatWatcherService.titleIn(root))

        // a description at the same top edge wins when wider; its text-derived prefix is returned
        shadowOf(root).addChild(node(null, 100, 900, description = "Support chat, 3 members"))
        assertEquals("Support chat", ChatWatcherService.titleIn(root))

        val empty = node(null, 0, 1000).apply { setBoundsInScreen(Rect(0, 0, 1000, 0)) }
        // A root with zero height gives no title.
        assertNull(ChatWatcherService.titleIn(empty))
    }

    @Test
    fun bankAppsMatchWordAndSubstringRoots() {
        // "pay" matches as a whole segment, "epay" and "sberbank" match as substrings, and "upi2"
        // and the last segment of "payday.pay" also match.
        assertTrue(BankApps.matches("com.x.pay"))
        assertTrue(BankApps.matches("com.epay.app"))
        assertTrue(BankApps.matches("upi2"))
        assertTrue(BankApps.matches("payday.pay"))
        assertTrue(BankApps.matches("ru.sberbank.online"))
        // "payroll" does not match, and neither does upper-case "PAY", so matching is
        // case-sensitive.
        assertFalse(BankApps.matches("com.x.payroll"))
        assertFalse(BankApps.matches("com.x.PAY"))
        assertFalse(BankApps.matches("org.telegram.messenger"))
    }
}
