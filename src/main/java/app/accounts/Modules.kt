package app.accounts

import android.app.Application
import android.content.Context
import app.crypto.ProtectEncryption
import app.local.AccountRepository
import app.prefs.ObservableValue
import app.util.Schedulers
import com.google.android.play.core.appupdate.AppUpdateManager
import com.talvalor.data.api.OneLoginApi

// One object per binding that DaggerAppComponent calls; each hands over to AppModule.

object BiometricModule {
    @JvmStatic
    fun provideBiometricAuthenticator(context: Context, remoteConfigManager: RemoteConfigManager) =
        AppModule.provideBiometricAuthenticator(context, remoteConfigManager)
}

object RemoteConfigModule {
    @JvmStatic
    fun provideRemoteConfigManager() = AppModule.provideRemoteConfigManager()
}

object TokenModule {
    @JvmStatic
    fun provideTokenProvider(application: Application) = AppModule.providePushManager(application)
}

object RegistrationModule {
    @JvmStatic
    fun provideRegistrationApi(
        accountManager: PushRepository,
        networkManager: NetworkStatus,
        pushManager: TokenProvider,
        oneLoginApi: OneLoginApi,
        pushSubscribeFailed: ObservableValue<Boolean>,
        schedulers: Schedulers
    ) = AppModule.provideRegistrationRepository(accountManager, networkManager, pushManager, oneLoginApi, pushSubscribeFailed, schedulers)
}

object PushRepositoryModule {
    @JvmStatic
    fun providePushRepository(accountRepository: AccountRepository, oneLoginApi: OneLoginApi, protectEncryption: ProtectEncryption) =
        AppModule.provideAccountManager(accountRepository, oneLoginApi, protectEncryption)
}

object NetworkStatusModule {
    @JvmStatic
    fun provideNetworkStatus(application: Application) = AppModule.provideNetworkManager(application)
}

object AppUpdateModule {
    @JvmStatic
    fun provideAppUpdateManager(context: Context) = AppModule.provideAppUpdateManager(context)
}

object ConfigFetcherModule {
    @JvmStatic
    fun provideConfigFetcher(appUpdateManager: AppUpdateManager, remoteConfigManager: RemoteConfigManager) =
        AppModule.provideAppUpdateChecker(appUpdateManager, remoteConfigManager)
}
