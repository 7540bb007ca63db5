// Stand-in for ML Kit common's DownloadConditions (com.google.mlkit:common), which Maven Central
// does not serve: the conditions a model download waits for; the app asks for none.
package com.google.mlkit.common.model

class DownloadConditions private constructor(
    val isWifiRequired: Boolean,
    val isChargingRequired: Boolean,
) {
    class Builder {
        private var wifi = false
        private var charging = false
        fun requireWifi() = apply { wifi = true }
        fun requireCharging() = apply { charging = true }
        fun build() = DownloadConditions(wifi, charging)
    }
}
