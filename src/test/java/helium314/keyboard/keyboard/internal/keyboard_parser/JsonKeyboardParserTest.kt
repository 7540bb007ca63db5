/*
 * Parses one JSON row whose keys depend on the shift state and the field variation. It checks the
 * labels, codes, widths and popups the row yields, first with default params and then shifted in
 * an email field. A second test computes a shift-state selector directly, to see which branch is
 * taken and that a key computed as a popup has no popup of its own.
 */
package helium314.keyboard.keyboard.internal.keyboard_parser

import helium314.keyboard.keyboard.internal.KeySpecParser
import helium314.keyboard.keyboard.internal.KeyboardParams
import helium314.keyboard.keyboard.internal.KeyboardParams.ShiftState
import helium314.keyboard.keyboard.internal.KeyboardParams.Variation
import helium314.keyboard.keyboard.internal.keyboard_parser.floris.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonKeyboardParserTest {
    /**
     * Trailing commas and unquoted labels are part of the input; the unknown type some_future_key
     * must still yield a key.
     */
    private val layout = """[
        [ { $: case_selector, lower: { label: q }, upper: { label: Q, popup: { relevant: [ { label: "1" } ] } } },
          { $: "some_future_key", label: "w", width: 0.15 },
          { $: variation_selector, email: { label: "@" } },
          { $: multi_text_key, codePoints: [ 99, 104 ] }, ],
    ]"""

    private fun rows(params: KeyboardParams) = JsonKeyboardParser.computeRows(layout, params)

    @Test
    fun layoutWithCaseSelectorAndUnknownTypeComputes() {
        val params = KeyboardParams()
        // With default params the variation selector has only an email branch, so it yields no key
        // and the row has three keys, not four. The multi_text_key gets the output-text code
        // instead of a character code.
        val plain = rows(params).single()
        assertEquals(listOf("q", "w", "ch"), plain.map { it.label })
        assertEquals(listOf('q'.code, 'w'.code, KeySpecParser.CODE_OUTPUT_TEXT), plain.map { it.code })
        assertEquals(0.15f, (plain[1] as TextKeyData).width)

        params.shiftState = ShiftState.SHIFTED
        params.variation = Variation.EMAIL
        val shifted = rows(params).single()
        assertEquals(listOf("Q", "w", "@", "ch"), shifted.map { it.label })
        // Only the upper branch of the case selector has the popup, so it appears only after
        // shifting.
        assertEquals(listOf("1"), shifted[0].popup!!.getPopupKeyLabels(params))
    }

    @Test
    fun selectorsFallBackAndPopupKeysHaveNoPopups() {
        val key = ShiftStateSelector(
            shifted = TextKeyData(label = "S", popup = PopupSet(TextKeyData(label = "x"))),
            default = AutoTextKeyData(label = "d"),
        )
        val params = KeyboardParams().apply { shiftState = ShiftState.CAPS_LOCK }
        // CAPS_LOCK picks the shifted branch, as SHIFTED would. Passing true as the second
        // argument drops the popup, and UNSHIFTED falls back to default.
        assertEquals("S", key.compute(params, false)!!.label)
        assertEquals(null, key.compute(params, true)!!.popup)
        params.shiftState = ShiftState.UNSHIFTED
        assertEquals("d", key.compute(params, false)!!.label)
    }
}
