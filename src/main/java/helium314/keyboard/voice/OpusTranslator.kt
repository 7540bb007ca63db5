/*
 * Translates text offline through a chain of ONNX encoder–decoder models, where each step's output
 * text becomes the next step's input. translate queues translateChain on the single-thread
 * executor and posts the result to the main looper, or null if anything failed. translateChain
 * keeps at most two loaded models in a map ordered by last use. It loads missing models with
 * loadHop and evicts the least recently used one. runHop tokenizes the text, runs the encoder once
 * and hands greedy generation to decodeLoop. decodeLoop either reruns the decoder on the whole
 * token history or feeds it the previous step's key/value outputs.
 */
package helium314.keyboard.voice

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.nio.Buffer
import java.nio.FloatBuffer
import java.util.concurrent.Executors

/**
 * Офлайн-переводчик на моделях Opus-MT (ONNX). Текст проходит цепочку шагов [OpusModels.Hop]:
 * каждый шаг — своя модель из папки в [base]. В памяти держим не больше двух моделей.
 */
class OpusTranslator(val base: File) {

    /**
     * Holds one step's sessions and tokenizer. withPast is null when its file is missing, empty or
     * fails to open.
     */
    private class Loaded(
        val encoder: OrtSession,
        val decoder: OrtSession,
        /** decoder_with_past_model_quantized — шагает по одному токену, не пересчитывая историю.
         *  Есть не у всех моделей. */
        val withPast: OrtSession?,
        val tokenizer: SpmTokenizer,
    ) {
        /** Модель, однажды отказавшая в кэше, во второй раз не получит второй шанс. */
        var cacheUsable = true

        /**
         * Each session is closed in its own runCatching, so one failing close still lets the
         * others be released.
         */
        fun close() {
            runCatching { encoder.close() }
            runCatching { decoder.close() }
            withPast?.let { runCatching { it.close() } }
        }
    }

    /** Однопоточный: переводы идут по одному. */
    internal val io = Executors.newSingleThreadExecutor()
    /**
     * Results are posted here, so callbacks run on the main thread whatever thread called
     * translate.
     */
    private val main = Handler(Looper.getMainLooper())
    /** Загруженные модели по папкам, в порядке последнего использования; не больше двух.
     *  Неудачная загрузка сюда не попадает. */
    private val loaded = LinkedHashMap<String, Loaded>()

    /** Выгружает все модели; зовётся через очередь [io], после начатых переводов. */
    fun close() {
        // After clearing, the next translateChain loads models from disk again.
        for (model in loaded.values) model.close()
        loaded.clear()
    }

    /** Переводит цепочку на фоновом потоке, ответ отдаёт на главном. */
    fun translate(text: String, hops: List<OpusModels.Hop>, callback: (String?) -> Unit) {
        // Every exception is caught inside the task, so the executor thread survives and callback
        // is always called, with null on failure.
        io.execute {
            val start = System.currentTimeMillis()
            val result = runCatching { translateChain(text, hops) }
                .onFailure { Log.w("OpusTranslator", "перевод не сложился", it) }
                .getOrNull()
            if (result != null) {
                Log.i("OpusTranslator", "переведено ${hops.joinToString(">") { it.folder }} за " +
                    "${System.currentTimeMillis() - start} мс: ${text.length} -> ${result.length} знаков")
            }
            main.post { callback(result) }
        }
    }

    /**
     * Returns null as soon as a hop's model fails to load, decodes nothing or yields blank text;
     * otherwise it returns the last hop's output. With an empty hops list the input comes back
     * unchanged.
     */
    fun translateChain(text: String, hops: List<OpusModels.Hop>): String? {
        var current = text
        for (hop in hops) {
            var model = loaded[hop.folder]
            if (model != null) {
                // Переносим в конец: первой выгружается давно не нужная
                loaded.remove(hop.folder)
                loaded[hop.folder] = model
            } else {
                model = runCatching { loadHop(File(base, hop.folder)) }
                    .onFailure { Log.w("OpusTranslator", "модель ${hop.folder} не поднялась", it) }
                    .getOrNull()
                if (model != null) {
                    // Eviction runs only after a successful load, so a failed load unloads
                    // nothing. Example: with A then B used, loading C removes A, the first key.
                    while (loaded.size >= 2) {
                        loaded.remove(loaded.keys.first())?.close()
                    }
                    loaded[hop.folder] = model
                }
            }
            if (model == null) return null
            // TARGET_TOKENS[hop] may be null, and then runHop adds no target-language token.
            current = runHop(model, OpusModels.TARGET_TOKENS[hop], current) ?: return null
            if (current.isBlank()) return null
        }
        return current
    }

    private fun loadHop(dir: File): Loaded {
        val env = OrtEnvironment.getEnvironment()
        val options = OrtSession.SessionOptions().apply { setIntraOpNumThreads(4) }
        val tokenizer = SpmTokenizer.load(File(dir, "source.spm"), File(dir, "vocab.json"))
        val encoder = env.createSession(File(dir, "encoder_model_int8.onnx").path, options)
        // Сначала merged-декодер; если его нет — обычный.
        val decoderFile = File(dir, "decoder_model_merged_int8.onnx").let {
            // File.length() is 0 for a missing file, so a missing or empty merged decoder falls
            // back to the quantized one.
            if (it.length() > 0) it else File(dir, "decoder_model_quantized.onnx")
        }
        // If the decoder fails to open, the already opened encoder is closed before the error is
        // rethrown.
        val decoder = try {
            env.createSession(decoderFile.path, options)
        } catch (e: Throwable) {
            runCatching { encoder.close() }
            throw e
        }
        val withPastFile = File(dir, "decoder_with_past_model_quantized.onnx")
        // A failure here is not fatal: the model then works with the plain decoder only.
        val withPast = if (withPastFile.length() > 0) {
            runCatching { env.createSession(withPastFile.path, options) }
                .onFailure { Log.w("OpusTranslator", "декодер с кэшем не поднялся — считаю одним", it) }
                .getOrNull()
        } else null
        // The sessions keep their own copy of the options.
        options.close()
        return Loaded(encoder, decoder, withPast, tokenizer)
    }

    private fun runHop(model: Loaded, targetTag: String?, text: String): String? {
        val start = System.currentTimeMillis()
        val env = OrtEnvironment.getEnvironment()
        val tokenizer = model.tokenizer
        val pieces = tokenizer.pieces(text)
        // Text that yields no pieces returns null, which stops the whole chain.
        if (pieces.isEmpty()) return null
        val eos = tokenizer.eosId
        val unk = tokenizer.unkId

        // Токен целевого языка, если он есть, идёт первым
        val targetTok = targetTag?.let { tokenizer.languageTokens[it] }
        // The ids are laid out as [target token?] + pieces + eos. With a target token and 3 pieces
        // the array holds 5 ids.
        val inputIds = IntArray((if (targetTok != null) 1 else 0) + pieces.size + 1)
        var at = 0
        if (targetTok != null) inputIds[at++] = targetTok
        for (piece in pieces) {
            // Each piece maps through slots to pieceIds; a piece missing from slots becomes unk.
            inputIds[at++] = tokenizer.slots[piece]?.let { tokenizer.pieceIds[it] } ?: unk
        }
        inputIds[at] = eos

        val longIds = LongArray(inputIds.size) { inputIds[it].toLong() }
        // The mask is all ones because a batch of one has no padding.
        val mask = LongArray(inputIds.size) { 1 }

        val encInputs = mapOf(
            "input_ids" to OnnxTensor.createTensor(env, arrayOf(longIds)),
            "attention_mask" to OnnxTensor.createTensor(env, arrayOf(mask)),
        )
        // The input tensors are closed in finally, whether the encoder run succeeds or throws.
        val enc = try { model.encoder.run(encInputs) } finally { encInputs.values.forEach { it.close() } }
        val hidden = enc[0] as OnnxTensor
        val encoderShape = hidden.info.shape
        // The encoder states are copied to a Java array before enc.close(), so they stay usable
        // for every decoder step.
        val encoderFloats = FloatArray(hidden.floatBuffer.remaining())
        hidden.floatBuffer.get(encoderFloats)
        enc.close()

        val encodeMs = System.currentTimeMillis() - start

        // Сначала пробуем с кэшем прошлых шагов; не вышло — для этой модели больше не пробуем.
        val useCache = model.cacheUsable
        val output = if (!useCache) {
            decodeLoop(env, model, encoderFloats, encoderShape, mask, inputIds.size, false)
        } else runCatching {
            decodeLoop(env, model, encoderFloats, encoderShape, mask, inputIds.size, true)
        }.getOrElse { e ->
            model.cacheUsable = false
            Log.w("OpusTranslator", "модель не умеет кэш прошлых шагов — дальше считаю без него", e)
            decodeLoop(env, model, encoderFloats, encoderShape, mask, inputIds.size, false)
        }
        Log.i("OpusTranslator", "кодировщик $encodeMs мс, " +
            "ответ из ${output.size} кусочков за ${System.currentTimeMillis() - start - encodeMs} мс")
        if (output.isEmpty()) return null

        // Собираем кусочки; «▁» в них — это пробел.
        val builder = StringBuilder()
        for (id in output) {
            if (id == eos) break
            // Pad and unk ids are dropped from the text; ids outside idToPiece add nothing.
            if (id.toLong() == tokenizer.padId || id == unk) continue
            tokenizer.idToPiece.getOrNull(id)?.let(builder::append)
        }
        for (i in 0 until builder.length) if (builder[i] == '▁') builder.setCharAt(i, ' ')
        return builder.toString().trim()
    }

    private fun decodeLoop(
        env: OrtEnvironment, model: Loaded,
        encoderFloats: FloatArray, encoderShape: LongArray, mask: LongArray,
        sourceLen: Int, useCache: Boolean,
    ): IntArray {
        val withPast = model.withPast
        // The cache is used only when requested and the model has either a separate with-past
        // decoder or a merged decoder with a use_cache_branch input.
        val cached = useCache && (withPast != null || "use_cache_branch" in model.decoder.inputNames)
        val out = ArrayList<Int>(sourceLen * 2)
        // Caps the output length. Example: 5 source ids give min(96, 23) = 23 steps; from 30
        // source ids upward the cap is 96.
        val maxNew = minOf(96, sourceLen * 3 + 8)
        var last = model.tokenizer.padId // декодер стартует с pad
        var tokens = longArrayOf(last)
        var previous: OrtSession.Result? = null
        try {
            for (step in 0 until maxNew) {
                // On the first step previous is null, so the full decoder runs with empty caches.
                val past = if (cached) previous else null
                // With a withPast session, later cached steps switch to it; a merged decoder keeps
                // running with use_cache_branch true.
                val decoder = if (past != null && withPast != null) withPast else model.decoder
                val names = decoder.inputNames
                val cacheNames = names.filter { it.startsWith("past_key_values") }
                // Тензоры, созданные на этом шаге, — закрываем после него
                val inputs = ArrayList<OnnxTensor>(cacheNames.size + 4)
                val feeds = HashMap<String, OnnxTensor>()
                // С кэшем подаём только последний токен, без него — всю историю
                val feedTokens = if (past == null) tokens else longArrayOf(last)
                feeds["input_ids"] = OnnxTensor.createTensor(env, arrayOf(feedTokens)).also(inputs::add)
                if ("encoder_attention_mask" in names) {
                    feeds["encoder_attention_mask"] =
                        OnnxTensor.createTensor(env, arrayOf(mask)).also(inputs::add)
                }
                if ("encoder_hidden_states" in names) {
                    feeds["encoder_hidden_states"] = OnnxTensor
                        .createTensor(
                            env,
                            (FloatBuffer.allocate(encoderFloats.size).put(encoderFloats) as Buffer).rewind() as FloatBuffer,
                            encoderShape,
                        )
                        .also(inputs::add)
                }
                if ("use_cache_branch" in names) {
                    feeds["use_cache_branch"] =
                        OnnxTensor.createTensor(env, booleanArrayOf(past != null)).also(inputs::add)
                }

                if (past == null) {
                    // Пустые кэши формы 1×8×0×64
                    for (name in cacheNames) {
                        feeds[name] = OnnxTensor.createTensor(
                            env, FloatBuffer.allocate(0), longArrayOf(1, 8, 0, 64),
                        ).also(inputs::add)
                    }
                } else {
                    // Кэш с прошлого шага: past_key_values.* берём из его выходов present.*
                    for (name in cacheNames) {
                        val outputName = name.replaceFirst("past_key_values", "present")
                        // Cache tensors belong to the previous result and are not added to inputs.
                        // They are freed only when that result is closed after this step.
                        val tensor = past[outputName].orElse(null) as? OnnxTensor
                            ?: error(
                                "в ответе прошлого шага нет «$outputName»; есть ${past.map { it.key }}",
                            )
                        feeds[name] = tensor
                    }
                }

                val result = decoder.run(feeds)

                val logits = result[0] as OnnxTensor
                val shape = logits.info.shape
                val vocab = shape[2].toInt()
                val row = logits.floatBuffer
                // Logits have shape [batch, seqLen, vocab], and pos is the offset of the last
                // position's row. For example, seqLen 4 and vocab 1000 give offset 3000. The loop
                // below takes the greedy argmax of that row.
                val pos = ((shape[1] - 1) * shape[2]).toInt()
                var best = 0
                var bestValue = Float.NEGATIVE_INFINITY
                for (i in 0 until vocab) {
                    val v = row.get(pos + i)
                    if (v > bestValue) { best = i; bestValue = v }
                }
                inputs.forEach { runCatching { it.close() } }
                // The previous result is closed only after this run, because its present tensors
                // fed this step.
                previous?.close()
                previous = result
                // eos is never added to out; the loop also ends at maxNew without it.
                if (best == model.tokenizer.eosId) break
                out.add(best)
                last = best.toLong()
                // tokens keeps the whole history for the uncached path, which feeds all of it on
                // every step.
                tokens += last
            }
        } finally {
            // Closes the last result on a normal exit, on break and on an exception.
            previous?.close()
        }
        return out.toIntArray()
    }
}
