/*
 * Reports whether an app update is available, gated by the remote config flag
 * "update_notification". With the flag on, the Play update-info task is wrapped in a Single that
 * emits whether its availability equals UPDATE_AVAILABLE. With the flag off, it emits false at
 * once and never contacts Play.
 */
package app.accounts

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import util.TimberDelegate

import io.reactivex.Single

import timber.log.Timber

class AppUpdateChecker(
    private val appUpdateManager: AppUpdateManager,
    private val remoteConfigManager: RemoteConfigManager
) : ConfigFetcher {
    /**
     * Resolved lazily through TimberDelegate with a null default.
     */
    private val timber by TimberDelegate<Timber.Tree>(null)
    override fun isUpdateAvailable(): Single<Boolean> {
        timber.d("checking for updates")
        return if (remoteConfigManager.isFeatureEnabled("update_notification")) {
            // Single.create runs this block per subscription, so each subscriber triggers a fresh
            // lookup.
            Single.create<Boolean> { emit ->
                appUpdateManager.appUpdateInfo
                    .addOnSuccessListener { info ->
                        timber.d("new update available: ${info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE}")
                        // Emits true only when an update is available.
                        emit.onSuccess(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    }
                    .addOnFailureListener { e ->
                        timber.e(e, "Error checking for app updates")
                        // Failures are logged and mapped to false, so subscribers never receive an
                        // error from this Single.
                        emit.onSuccess(false)
                    }
            }
        } else {
            timber.d("check skipped because of remote config")
            Single.just(false)
        }
    }
}
