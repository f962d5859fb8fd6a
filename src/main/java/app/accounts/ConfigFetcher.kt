package app.accounts

import io.reactivex.Single

interface ConfigFetcher {
    /**
     * Emits whether activation changed the active values.
     */
    fun fetchAndActivate(): Single<Boolean>
}
