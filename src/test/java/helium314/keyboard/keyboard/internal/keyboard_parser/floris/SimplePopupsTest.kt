package helium314.keyboard.keyboard.internal.keyboard_parser.floris

import helium314.keyboard.keyboard.internal.KeyboardParams
import helium314.keyboard.keyboard.internal.KeyboardParams.ShiftState
import helium314.keyboard.latin.utils.LayoutType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SimplePopupsTest {
    private val params = KeyboardParams().apply { locale = Locale.GERMANY }

    @Test
    fun popupsWithAndWithoutKeys() {
        val popups = SimplePopups(listOf("é", "$$$"))
        assertFalse(popups.isEmpty())
        assertEquals(listOf("é", "€"), popups.getPopupKeyLabels(params))
        params.shiftState = ShiftState.SHIFTED
        assertEquals(listOf("É", "€"), popups.getPopupKeyLabels(params))

        assertTrue(SimplePopups(null).isEmpty())
        assertNull(SimplePopups(null).getPopupKeyLabels(params))
        assertTrue(SimplePopups(emptyList<String>()).isEmpty())
        assertEquals(emptyList<String>(), SimplePopups(emptyList<String>()).getPopupKeyLabels(params))
    }

    @Test
    fun shiftedLabelsFollowTheLocaleAndTheLayout() {
        params.shiftState = ShiftState.CAPS_LOCK
        params.locale = Locale.forLanguageTag("tr-TR")
        // dotted capital I in Turkish; ß has no one-letter capital and stays
        assertEquals(listOf("İ", "ß"), SimplePopups(listOf("i", "ß")).getPopupKeyLabels(params))
        params.locale = Locale.ENGLISH // no country, no currency
        assertEquals(listOf("$"), SimplePopups(listOf("$$$")).getPopupKeyLabels(params))
        params.layoutType = LayoutType.SYMBOLS
        assertEquals(listOf("i"), SimplePopups(listOf("i")).getPopupKeyLabels(params))
    }
}
