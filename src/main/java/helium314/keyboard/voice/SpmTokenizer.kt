/*
 * SpmTokenizer cuts text into the pieces of a SentencePiece unigram model. load reads the pieces,
 * scores and types from source.spm with a small protobuf reader. It passes each vocab.json entry
 * to the sink, then builds the score table, the slot-to-id array and the id-to-piece list. pieces
 * uses only the scores and longestPiece, running a best-score dynamic program over the text with ▁
 * before each word.
 */
package helium314.keyboard.voice

import androidx.navigation.compose.VocabularyPieceSink
import org.json.JSONObject
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * SentencePiece (unigram) tokenizer of an Opus-MT model: the pieces and scores of source.spm cut the
 * text, vocab.json gives each piece its id in the model.
 */
class SpmTokenizer private constructor(
    private val scores: Map<String, Float>,
    private val longestPiece: Int,
    /** Piece of source.spm → its slot, the index of the piece in source.spm. */
    val slots: Map<String, Int>,
    /** Slot → vocabulary id; pieces missing from vocab.json keep [unkId]. */
    val pieceIds: IntArray,
    /** Vocabulary id → piece. */
    val idToPiece: List<String?>,
    /** Target-language pieces of the form >>name<<, by piece. */
    val languageTokens: Map<String, Int>,
    val unkId: Int,
    val eosId: Int,
    val padId: Long,
) {

    /** Cuts [text] into pieces with the best total score; a letter no piece covers stands alone. */
    fun pieces(text: String): List<String> {
        // Splitting on whitespace runs and dropping empty strings means extra spaces make no
        // pieces, and blank text gives an empty list.
        val words = text.trim().split(WHITESPACE).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        // Each word gets ▁ in front and the words are glued together, so "hi there" becomes
        // "▁hi▁there", nine characters long.
        val normalized = words.joinToString("") { "▁$it" }
        val n = normalized.length
        // best[i] holds the highest total score of a cut of the first i characters, and from[i]
        // holds where its last piece starts; positions not reached stay at negative infinity.
        val best = FloatArray(n + 1) { Float.NEGATIVE_INFINITY }
        val from = IntArray(n + 1)
        best[0] = 0f
        for (end in 1..n) {
            // Only substrings up to longestPiece characters are tried for each end.
            for (start in maxOf(0, end - longestPiece) until end) {
                if (best[start] == Float.NEGATIVE_INFINITY) continue
                // A substring with no score is skipped unless it is one character long, which then
                // scores UNKNOWN_SCORE. That keeps every position reachable, so the walk back
                // always ends at 0.
                val score = scores[normalized.substring(start, end)]
                    ?: if (end - start == 1) UNKNOWN_SCORE else continue
                // On equal totals, the strict comparison keeps the smallest start, that is, the
                // longer last piece.
                if (best[start] + score > best[end]) {
                    best[end] = best[start] + score
                    from[end] = start
                }
            }
        }
        val out = ArrayList<String>()
        var end = n
        // The walk follows from[] back from the end, collecting pieces last to first; asReversed
        // gives them in text order.
        while (end > 0) {
            out.add(normalized.substring(from[end], end))
            end = from[end]
        }
        return out.asReversed()
    }

    companion object {
        private val WHITESPACE = Regex("\\s+")
        private const val UNKNOWN_SCORE = -100f

        // SentencePiece piece types that take part in cutting the text: normal and user-defined.
        private const val NORMAL = 1
        private const val USER_DEFINED = 4

        fun load(spm: File, vocab: File): SpmTokenizer {
            val model = readModel(spm.readBytes())
            val slotIndices = HashMap<String, Int>()
            // putIfAbsent keeps the first slot when source.spm lists the same text twice.
            model.forEachIndexed { slot, piece -> slotIndices.putIfAbsent(piece.text, slot) }
            val pieces = ArrayList<String>()
            val ids = ArrayList<Int>()
            // These are mutable int holders passed to the sink. maxId starts at -1, so with no ids
            // idToPiece comes out empty.
            val maxId = Ref.IntRef().apply { element = -1 }
            val unkId = Ref.IntRef().apply { element = 0 }
            val eosId = Ref.IntRef().apply { element = 0 }
            val padId = Ref.IntRef().apply { element = -1 }
            val controlPieces = HashMap<String, Int>()
            val slotIds = IntArray(model.size) { -1 }
            val sink = VocabularyPieceSink(
                pieces, ids, maxId, unkId, eosId, padId, controlPieces, slotIndices, slotIds,
            )
            val json = JSONObject(vocab.readText())
            // Each key of vocab.json goes to the sink with its integer id.
            for (piece in json.keys()) sink(piece, json.getInt(piece))

            // Slots still at -1 after the sink fall back to unkId.
            for (i in slotIds.indices) if (slotIds[i] < 0) slotIds[i] = unkId.element
            // idToPiece has maxId + 1 entries, and ids with no piece stay null; for example, with
            // maxId 3 and pieces for ids 0, 1 and 3, index 2 is null.
            val idToPiece = arrayOfNulls<String>(maxId.element + 1)
            for (i in pieces.indices) idToPiece[ids[i]] = pieces[i]
            val scores = HashMap<String, Float>()
            // Only normal and user-defined pieces are scored, so other types never appear in a
            // cut; for duplicate texts the first score wins.
            for (piece in model) {
                if (piece.type == NORMAL || piece.type == USER_DEFINED) scores.putIfAbsent(piece.text, piece.score)
            }
            // longestPiece is the longest scored text, or 1 when no piece is scored.
            return SpmTokenizer(
                scores, scores.keys.maxOfOrNull { it.length } ?: 1, slotIndices, slotIds, idToPiece.asList(),
                controlPieces, unkId.element, eosId.element, padId.element.toLong(),
            )
        }

        private class Piece(val text: String, val score: Float, val type: Int)

        /** The pieces of a SentencePiece ModelProto: its field 1, each with piece (1), score (2) and type (3). */
        private fun readModel(bytes: ByteArray): List<Piece> {
            val out = ArrayList<Piece>()
            val top = Proto(bytes, 0, bytes.size)
            /**
             * Top-level fields other than length-delimited field 1 are skipped by their wire type.
             */
            while (top.more()) {
                val (field, wire) = top.key()
                if (field == 1 && wire == 2) {
                    val length = top.varint().toInt()
                    // A sub-reader is bounded to the piece's bytes, while top jumps past them.
                    val inner = Proto(bytes, top.at, top.at + length)
                    top.at += length
                    var text = ""
                    var score = 0f
                    // A piece missing fields gets empty text, score 0 and type NORMAL.
                    var type = NORMAL
                    while (inner.more()) {
                        val (f, w) = inner.key()
                        when {
                            f == 1 && w == 2 -> text = inner.string()
                            f == 2 && w == 5 -> score = inner.float()
                            f == 3 && w == 0 -> type = inner.varint().toInt()
                            else -> inner.skip(w)
                        }
                    }
                    out.add(Piece(text, score, type))
                } else top.skip(wire)
            }
            return out
        }

        private class Proto(val bytes: ByteArray, var at: Int, val end: Int) {
            fun more() = at < end

            /**
             * The low three bits are the wire type and the rest the field number; byte 0x0A gives
             * field 1, wire 2.
             */
            fun key(): Pair<Int, Int> = varint().toInt().let { (it ushr 3) to (it and 7) }

            /**
             * Base-128 little-endian: seven bits per byte, and a set high bit means another byte
             * follows; 0x96 0x01 gives 22 + 128 = 150.
             */
            fun varint(): Long {
                var result = 0L
                var shift = 0
                while (true) {
                    val b = bytes[at++].toInt()
                    result = result or ((b and 0x7f).toLong() shl shift)
                    if (b and 0x80 == 0) return result
                    shift += 7
                }
            }

            fun string(): String {
                val length = varint().toInt()
                return String(bytes, at, length, Charsets.UTF_8).also { at += length }
            }

            /**
             * The four bytes are read little-endian and reinterpreted as float bits.
             */
            fun float(): Float {
                var bits = 0
                for (i in 0 until 4) bits = bits or ((bytes[at + i].toInt() and 0xff) shl (8 * i))
                at += 4
                return java.lang.Float.intBitsToFloat(bits)
            }

            /**
             * Wire 0 skips a varint, 1 skips eight bytes, 2 skips a length-prefixed block and 5
             * skips four bytes; group types throw.
             */
            fun skip(wire: Int) {
                when (wire) {
                    0 -> varint()
                    1 -> at += 8
                    2 -> { val length = varint().toInt(); at += length }
                    5 -> at += 4
                    else -> throw IllegalArgumentException("bad wire type $wire in source.spm")
                }
            }
        }
    }
}
