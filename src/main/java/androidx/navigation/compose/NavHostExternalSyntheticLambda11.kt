/*
 * Builds one callable object whose classId, chosen by the constructor used, picks one of three
 * behaviours, and the seven untyped slots hold different values in each mode. Mode 1 adds layout
 * picker rows to a lazy list. Mode 2 tries to rewrite text in a mood on the device through ML Kit
 * GenAI Rewriting. Whenever that path cannot go ahead, mode 2 hands null to a MoodServerFallback.
 * Mode 3 takes a translation result and either feeds the translated text into a mode 2 instance
 * held in its last slot, or calls the controller's server method directly.
 */
package androidx.navigation.compose

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.google.common.util.concurrent.Futures
import com.google.mlkit.genai.rewriting.RewriterOptions
import com.google.mlkit.genai.rewriting.Rewriting
import helium314.keyboard.latin.utils.LayoutType
import helium314.keyboard.settings.dialogs.LayoutPickerItems
import helium314.keyboard.voice.Mood
import helium314.keyboard.voice.MoodNano
import helium314.keyboard.voice.MoodNanoRunnable
import helium314.keyboard.voice.VoiceController
import helium314.keyboard.voice.VoiceTranslator
import helium314.keyboard.voice.MoodServerFallback
import kotlin.jvm.internal.Ref

/**
 * Shared lambda: id 1 fills the layout list, id 2 rewrites text on device, id 3 handles a translation result.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class NavHostExternalSyntheticLambda11 private constructor(
    val classId: Int,
    val layoutsOrController: Any?,
    val typeOrMoodOrText: Any?,
    val listOrCallback: Any?,
    val actionOrLanguageOrMood: Any?,
    val contextOrText: Any?,
    val nameOrHint: Any?,
    val stateOrExtraOrRewrite: Any?,
) : Function1<Any?, Any?> {

    /**
     * Sets classId 1. The state is stored in the last slot, not next to the layouts, so branch 1
     * must read each slot under the same mapping.
     */
    constructor(
        layouts: ArrayList<*>,
        state: MutableState<*>,
        layoutType: LayoutType,
        list: List<*>,
        action: () -> Unit,
        context: Context,
        name: String,
    ) : this(1, layouts, layoutType, list, action, context, name, state)

    /**
     * Sets classId 2. The arguments are reordered into the slots: controller first, mood second,
     * callback third and language fourth.
     */
    constructor(
        mood: Mood,
        controller: VoiceController,
        language: String,
        text: String,
        hint: String,
        extra: String,
        callback: (String?) -> Unit,
    ) : this(2, controller, mood, callback, language, text, hint, extra)

    /**
     * Sets classId 3. The rewrite argument must be a classId 2 instance, because branch 3 invokes
     * it with a String and only branch 2 accepts a String as p1.
     */
    constructor(
        controller: VoiceController,
        text: String,
        mood: Mood,
        hint: String,
        extra: String,
        callback: (String?) -> Unit,
        rewrite: NavHostExternalSyntheticLambda11,
    ) : this(3, controller, text, callback, mood, hint, extra, rewrite)

    /**
     * Any classId other than 1 or 2 runs the last branch. Every branch returns Unit, so results
     * only leave through callbacks or the list scope.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            1 -> {
                val layouts = layoutsOrController as ArrayList<*>
                val state = stateOrExtraOrRewrite as MutableState<*>
                val layoutType = typeOrMoodOrText as LayoutType
                val list = listOrCallback as List<*>
                val action = actionOrLanguageOrMood as () -> Unit
                val context = contextOrText as Context
                val name = nameOrHint as String
                val content = p1 as LazyListScope
                // Adds layouts.size rows with no key and the constant content type 2, so every row
                // shares one type. Each row builds a new LayoutPickerItems and calls it with the
                // row index.
                content.items(
                    layouts.size,
                    null,
                    { 2 },
                ) { LayoutPickerItems(layouts, state, layoutType, list, action, context, name)(it) }
                return Unit
            }
            2 -> {
                val controller = layoutsOrController as VoiceController
                val mood = typeOrMoodOrText as Mood
                val language = actionOrLanguageOrMood as String
                val callback = listOrCallback as (String?) -> Unit
                val text = contextOrText as String
                val hint = nameOrHint as String
                val extra = stateOrExtraOrRewrite as String
                val base = p1 as String
                val context = controller.context
                // Built once and used as the result sink for every on-device outcome. Each early
                // exit below calls it with null.
                val onNanoResult = MoodServerFallback(controller, callback, text, mood, hint, extra)
                // If MoodNano rejects this mood and language pair, the on-device path is skipped
                // at once.
                if (!MoodNano.canHandle(mood, language)) {
                    onNanoResult.invoke(null)
                } else {
                    // A mood with no entry in OUTPUT_TYPES gets a null result, as does an unknown
                    // language code below.
                    val outputType = MoodNano.OUTPUT_TYPES[mood]
                    if (outputType != null) {
                        val languageCode = MoodNano.languageOf(language)
                        if (languageCode != null) {
                            // Any exception from building the options or the client is captured
                            // here and leads to a null result further down.
                            val created = runCatching {
                                // both required option properties are set
                                val setProperties = 0 or 1 or 2
                                // Bit 1 stands for outputType and bit 2 for language. With both
                                // set, 0 or 1 or 2 gives 3, so no exception is thrown and the
                                // client is created.
                                if (setProperties != 3) {
                                    val missing = StringBuilder()
                                    if ((setProperties and 1) == 0) {
                                        missing.append(" outputType")
                                    }
                                    if ((setProperties and 2) == 0) {
                                        missing.append(" language")
                                    }
                                    throw IllegalStateException("Missing required properties:" + missing.toString())
                                }
                                Rewriting.getClient(RewriterOptions.builder(context).setOutputType(outputType).setLanguage(languageCode).build())
                            }
                            if (created.exceptionOrNull() == null) {
                                val rewriter = created.getOrThrow()
                                // This flag is shared by the listener and MoodNano.finish, which
                                // both receive the same instance.
                                val finished = Ref.BooleanRef()
                                val status = runCatching {
                                    // on-device rewriting needs a recent enough AICore
                                    var aiCoreAvailable = true
                                    try {
                                        // Reads the deprecated versionCode, which is why
                                        // DEPRECATION is suppressed. A lower version or a missing
                                        // package both mark AICore as unavailable.
                                        if (context.packageManager.getPackageInfo("com.google.android.aicore", 0).versionCode
                                            < 193575
                                        ) {
                                            aiCoreAvailable = false
                                        }
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        aiCoreAvailable = false
                                    }
                                    if (!aiCoreAvailable) {
                                        // Returns an already completed future holding 0 instead of
                                        // querying the rewriter, so the listener below still runs
                                        // in this case.
                                        Futures.immediateFuture(0)
                                    } else {
                                        rewriter.checkFeatureStatus()
                                    }
                                }
                                if (status.exceptionOrNull() == null) {
                                    val future = status.getOrThrow()
                                    // MoodNanoRunnable runs on the MoodNano.io executor once the
                                    // future completes. It receives the base text, the rewriter
                                    // and the same result sink.
                                    future.addListener(
                                        MoodNanoRunnable(rewriter, base, future, finished, onNanoResult, 0),
                                        MoodNano.io
                                    )
                                } else {
                                    // Reached when checkFeatureStatus throws. The work is finished
                                    // with a null result.
                                    MoodNano.finish(finished, onNanoResult, rewriter, null)
                                }
                            } else {
                                onNanoResult.invoke(null)
                            }
                        } else {
                            onNanoResult.invoke(null)
                        }
                    } else {
                        onNanoResult.invoke(null)
                    }
                }
                return Unit
            }
            else -> {
                val controller = layoutsOrController as VoiceController
                val text = typeOrMoodOrText as String
                val mood = actionOrLanguageOrMood as Mood
                val hint = contextOrText as String
                val extra = nameOrHint as String
                val callback = listOrCallback as (String?) -> Unit
                val rewrite = stateOrExtraOrRewrite as NavHostExternalSyntheticLambda11
                val result = p1 as VoiceTranslator.Result
                // Only a Text result gives a value. Any other result type, or a null value, goes
                // to the server call.
                val value = (result as? VoiceTranslator.Result.Text)?.value
                if (value == null) {
                    controller.moodViaServer(text, mood, hint, extra, callback)
                } else {
                    // The translated text becomes p1 of the classId 2 instance, which then tries
                    // the rewrite on the device.
                    rewrite.invoke(value)
                }
                return Unit
            }
        }
    }
}
