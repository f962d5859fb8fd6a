/*
 * Reads the backup settings from the same preference store as the rest of the app and passes them,
 * with the shared services, to the backup manager, the backup account manager and the restore
 * presenter. The account manager and the restore presenter both read the account name and login
 * lock time under the same two constants, so renaming either constant changes what both of them
 * see.
 */
package backup

import app.accounts.PushRepository
import app.prefs.DataStoreFactory
import app.prefs.ObservableValue
import com.google.gson.Gson
import com.talvalor.data.api.BackupService
import com.talvalor.ui.restore.RestorePresenter

/**
 * The backup objects that DaggerAppComponent makes: the backup settings (stored like the app's
 * other preferences), the two managers and the restore screen's presenter.
 */
object BackupModule {
    /**
     * The token key is used only by provideBackupToken, which provideBackupAccountManager calls,
     * so the token has one reader here.
     */
    private const val BACKUP_TOKEN = "backupToken"
    private const val ACCOUNT_NAME = "backupAccountName"
    private const val LOGIN_LOCK_TIME = "backupLoginLockTime"

    @JvmStatic
    fun provideBackupToken(factory: DataStoreFactory) = factory.getString(BACKUP_TOKEN, "")

    @JvmStatic
    fun provideBackupManager(service: BackupService, accounts: PushRepository, gson: Gson, factory: DataStoreFactory, deviceId: ObservableValue<String>) =
        BackupManager(service, accounts, gson, factory.getBoolean("backupEnabled", false), factory.getLong("lastBackup", 0L),
            factory.getString("backupKey", ""), deviceId)

    @JvmStatic
    fun provideBackupAccountManager(service: BackupService, factory: DataStoreFactory) =
        BackupAccountManager(service, provideBackupToken(factory), factory.getString("backupRefreshToken", ""),
            factory.getString(ACCOUNT_NAME, ""), factory.getLong(LOGIN_LOCK_TIME, 0L))

    @JvmStatic
    fun provideRestorePresenter(backupManager: BackupManager, backupAccountManager: BackupAccountManager, factory: DataStoreFactory) =
        RestorePresenter(backupManager, backupAccountManager, factory.getString(ACCOUNT_NAME, ""), factory.getLong(LOGIN_LOCK_TIME, 0L))
}
