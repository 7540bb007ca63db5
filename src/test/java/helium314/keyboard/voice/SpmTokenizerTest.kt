/*
 * Builds a tiny SentencePiece model by hand and checks how the tokenizer reads it together with a
 * vocab.json. The test covers special ids, language tokens, the cut of text into pieces and the
 * ids those pieces get. Pieces found only in the model map to the unknown id. A letter that no
 * piece covers stays a piece of its own.
 */
package helium314.keyboard.voice

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SpmTokenizerTest {
    @get:Rule val folder = TemporaryFolder()

    // A SentencePiece model: field 1 per piece, holding piece (1), score (2) and type (3).
    private fun spm(vararg pieces: Triple<String, Float, Int>): File {
        val out = ByteArrayOutputStream()
        for ((text, score, type) in pieces) {
            val bytes = text.toByteArray()
            val bits = java.lang.Float.floatToIntBits(score)
            val inner = byteArrayOf(0x0a, bytes.size.toByte()) + bytes + byteArrayOf(0x15) +
                ByteArray(4) { (bits shr (8 * it)).toByte() } + byteArrayOf(0x18, type.toByte())
            out.write(0x0a); out.write(inner.size); out.write(inner)
        }
        return folder.newFile("source.spm").apply { writeBytes(out.toByteArray()) }
    }

    @Test
    fun vocabularyLoadsThroughTheSharedLambdaAndCutsText() {
        val tokenizer = SpmTokenizer.load(
            spm(Triple("<unk>", 0f, 2), Triple("▁hello", -1f, 1), Triple("▁he", -2f, 1), Triple("llo", -2f, 1),
                Triple("▁world", -1f, 1), Triple("▁", -3f, 1)),
            folder.newFile("vocab.json").apply {
                writeText("""{"</s>": 0, "<unk>": 1, "▁hello": 5, "▁he": 6, ">>deu<<": 7, "<pad>": 9, "▁": 8}""")
            },
        )
        assertEquals(listOf(0, 1), listOf(tokenizer.eosId, tokenizer.unkId))
        // The pad id is read as a Long: 9, from "<pad>".
        assertEquals(9L, tokenizer.padId)
        // Only the ">>deu<<" entry counts as a language token; the other special entries do not.
        assertEquals(mapOf(">>deu<<" to 7), tokenizer.languageTokens)
        // The best cut takes the whole word; a letter no piece covers stands alone.
        val pieces = tokenizer.pieces("  hello   world x")
        // Leading and repeated spaces collapse into one word mark "▁" per word. "x" has no piece,
        // so the word mark before it stands as a piece of its own.
        assertEquals(listOf("▁hello", "▁world", "▁", "x"), pieces)
        // Pieces of source.spm missing from vocab.json get the unknown id.
        assertEquals(listOf(5, 1, 8), pieces.take(3).map { tokenizer.pieceIds[tokenizer.slots.getValue(it)] })
        assertEquals(null, tokenizer.slots["x"])
        assertEquals("▁he", tokenizer.idToPiece[6])
    }
}
