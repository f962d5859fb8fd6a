// Stand-in for com.google.firebase:firebase-config, which the registries do not serve: only the
// members the app calls.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
