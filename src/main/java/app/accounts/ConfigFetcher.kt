package app.accounts

import io.reactivex.Single

interface ConfigFetcher {
    /**
     * Emits whether an update of the app is available.
     */
    fun isUpdateAvailable(): Single<Boolean>
}
