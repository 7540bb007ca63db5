// Stand-in for ML Kit GenAI common (com.google.mlkit:genai-common, not served here): the feature
// status values and the download callback type that the rewriting client uses.
package com.google.mlkit.genai.common

object FeatureStatus {
    const val UNAVAILABLE = 0
    const val DOWNLOADABLE = 1
    const val DOWNLOADING = 2
    const val AVAILABLE = 3
}

/** Told how a feature download goes; the app passes one that listens to nothing. */
interface DownloadCallback
