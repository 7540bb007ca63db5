/*
 * Checks under Robolectric that each run of App.onCreate sets ZhedorAnalytics.enabled from the
 * zhedor_analytics preference, turning collection off for false and back on for true.
 */
package helium314.keyboard.voice

import helium314.keyboard.latin.App
import helium314.keyboard.latin.utils.prefs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZhedorAnalyticsTest {
    @Test
    fun theStartHonoursTheAnalyticsSetting() {
        val app = RuntimeEnvironment.getApplication() as App
        // App.onCreate ran with the preference absent: collection is on by default
        assertTrue(ZhedorAnalytics.enabled)
        // commit, unlike apply, writes the value before it returns, so the onCreate call on the
        // next line already sees it.
        app.prefs().edit().putBoolean("zhedor_analytics", false).commit()
        app.onCreate()
        assertFalse(ZhedorAnalytics.enabled)
        app.prefs().edit().putBoolean("zhedor_analytics", true).commit()
        app.onCreate()
        assertTrue(ZhedorAnalytics.enabled)
    }
}
