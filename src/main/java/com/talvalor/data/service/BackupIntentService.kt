/*
 * Runs a backup in the background when the service is started with the backup action.
 * onHandleIntent reads the action, and for ACTION_BACKUP it subscribes to the injected
 * BackupManager's backup on the IO scheduler and keeps the subscription in a CompositeDisposable.
 * Success and final failure are each logged and sent as separate analytics events.
 */
package com.talvalor.data.service

import util.AnalyticsLogger as Analytics
import android.content.Intent
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import backup.BackupManager

class BackupIntentService : HiltBackupIntentService("BackupIntentService") {
    @Inject lateinit var backupManager: BackupManager

    private val disposables = CompositeDisposable()
    private var extras: Bundle? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onHandleIntent(intent: Intent?) {
        extras = intent?.extras
        // A null intent, or any other action, does nothing.
        when(intent?.action) {
            ACTION_BACKUP -> startBackup()
        }
    }

    private fun startBackup() {
        // retry(10) resubscribes after each error, so up to eleven attempts run before the error
        // handler fires.
        disposables.add(
            backupManager.backup()
                .retry(10)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        Timber.d("Successful Backup")
                        Analytics.logEvent(Analytics.AnalyticsEvent.BACKUP_AUTO)
                    },
                    { e ->
                        Timber.e(e, "Backup Failed")
                        Analytics.logEvent(Analytics.AnalyticsEvent.BACKUP_AUTO_FAIL)
                    }
                )
        )
    }

    companion object {
        const val ACTION_BACKUP = "Backup"
    }
}
