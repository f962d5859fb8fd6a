package app.accounts

import util.LazyHolder

import io.reactivex.Single

import l2.b_2

import timber.log.Timber

class AppUpdateChecker(
    private val appUpdateManager: b_2,
    private val remoteConfigManager: RemoteConfigManager
) : ConfigFetcher {
    /**
     * Resolved lazily through LazyHolder with a null default.
     */
    private val timber by LazyHolder<Timber.Tree>(null)
    override fun fetchAndActivate(): Single<Boolean> {
        timber.a("checking for updates")
        // With the feature flag off, no update query is made and false is emitted.
        return if (remoteConfigManager.isFeatureEnabled("update_notification")) {
            Single.create<Boolean> { emit ->
                appUpdateManager.a()
                    .d { info ->
                        // availability 2 means an update is available
                        timber.a("new update available: ${info.n() == 2}")
                        // Emits true only when availability equals 2.
                        emit.onSuccess(info.n() == 2)
                    }
                    .b { e ->
                        timber.e(e, "Error checking for app updates")
                        // Errors are logged and reported as false, so this Single never fails.
                        emit.onSuccess(false)
                    }
            }
        } else {
            timber.a("check skipped because of remote config")
            Single.just(false)
        }
    }
}
