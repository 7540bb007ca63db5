// Stand-in for ML Kit common's DownloadConditions (com.google.mlkit:common), which Maven Central
// does not serve: the conditions a model download waits for; the app asks for none.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}
