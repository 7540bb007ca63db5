// Stand-in for ML Kit GenAI Rewriting (com.google.mlkit:genai-rewriting, not served here) and the
// on-device model service (AICore) behind it, which can't be had: only the members the app calls.
// This device has no on-device rewriting model, so the feature reports UNAVAILABLE and inference
// fails; the app then sends the mood to its server.
package com.google.mlkit.genai.rewriting

import android.content.Context
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.FeatureStatus

class RewriterOptions private constructor(val context: Context, val outputType: Int, val language: Int) {
    class Builder internal constructor(private val context: Context) {
        private var outputType = 0
        private var language = 0

        fun setOutputType(outputType: Int) = apply { this.outputType = outputType }

        fun setLanguage(language: Int) = apply { this.language = language }

        fun build() = RewriterOptions(context, outputType, language)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}

class RewritingRequest private constructor(val text: String) {
    class Builder internal constructor(private val text: String) {
        fun build() = RewritingRequest(text)
    }

    companion object {
        @JvmStatic
        fun builder(text: String) = Builder(text)
    }
}

class RewritingSuggestion(val text: String)

class RewritingResult(val results: List<RewritingSuggestion>)

class Rewriter internal constructor(val options: RewriterOptions) : AutoCloseable {
    fun checkFeatureStatus(): ListenableFuture<Int> = Futures.immediateFuture(FeatureStatus.UNAVAILABLE)

    fun downloadFeature(callback: DownloadCallback): ListenableFuture<Void> =
        Futures.immediateFailedFuture(IllegalStateException("no on-device rewriting model on this device"))

    fun runInference(request: RewritingRequest): ListenableFuture<RewritingResult> =
        Futures.immediateFailedFuture(IllegalStateException("no on-device rewriting model on this device"))

    override fun close() = Unit
}

object Rewriting {
    @JvmStatic
    fun getClient(options: RewriterOptions) = Rewriter(options)
}
