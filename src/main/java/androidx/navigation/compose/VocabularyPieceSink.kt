package androidx.navigation.compose

import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Shared lambda: id 1 records one vocabulary piece together with its id. (Id 0, the restart
 * of navigation-compose's NavHost, is library code that nothing in the app calls.)
 */
@Suppress("UNCHECKED_CAST")
class VocabularyPieceSink private constructor(
    val classId: Int,
    val pieces: Any?,
    val ids: Serializable?,
    val maxId: Any?,
    val unkId: Any?,
    val eosId: Any?,
    val padId: Any?,
    val controlPieces: Any?,
    val slotIndices: Any?,
    val slotIds: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The lists, maps, refs and array belong to the caller and are changed in place, so each call
     * adds to the results of earlier calls.
     */
    constructor(
        pieces: ArrayList<String>,
        ids: ArrayList<Int>,
        maxId: Ref.IntRef,
        unkId: Ref.IntRef,
        eosId: Ref.IntRef,
        padId: Ref.IntRef,
        controlPieces: HashMap<String, Int>,
        slotIndices: HashMap<String, Int>,
        slotIds: IntArray,
    ) : this(1, pieces, ids, maxId, unkId, eosId, padId, controlPieces, slotIndices, slotIds)

    /**
     * For id 1, p1 is the piece and p2 is its Int id.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            else -> {
                val pieces = pieces as ArrayList<String>
                val ids = ids as ArrayList<Int>
                val maxId = maxId as Ref.IntRef
                val unkId = unkId as Ref.IntRef
                val eosId = eosId as Ref.IntRef
                val padId = padId as Ref.IntRef
                val controlPieces = controlPieces as HashMap<String, Int>
                val slotIndices = slotIndices as HashMap<String, Int>
                val slotIds = slotIds as IntArray
                val piece = p1 as String
                val id = p2 as Int
                // pieces and ids grow together, so the same index in both lists refers to one
                // piece and its id.
                pieces.add(piece)
                ids.add(id)
                // maxId only ever rises from the caller's starting value. For example, ids 3, 9
                // and 5 leave 9 when it started below 3.
                if (id > maxId.element) {
                    maxId.element = id
                }
                // If a special piece repeats, the later id overwrites the earlier one.
                when (piece) {
                    "<unk>" -> unkId.element = id
                    "</s>" -> eosId.element = id
                    "<pad>" -> padId.element = id
                }
                // pieces of the form >>name<< are kept as control pieces
                if (piece.length > 4 && piece.startsWith(">>") && piece.endsWith("<<")) {
                    // The length > 4 check rejects the bare ">><<", which has an empty name. A
                    // repeated control piece keeps its latest id.
                    controlPieces[piece] = id
                }
                // Only pieces listed in slotIndices fill slotIds. Each mapped index must lie
                // inside slotIds, or the write throws.
                val slot = slotIndices[piece]
                if (slot != null) {
                    slotIds[slot] = id
                }
                return Unit
            }
        }
    }
}
