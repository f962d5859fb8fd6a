/*
 * Builds the singleton services for the accounts package and returns each one under its interface
 * type. Some providers consume the outputs of others. The account manager, network status and push
 * token provider feed the registration repository. The remote config manager feeds both the
 * biometric authenticator and the update checker. The object keeps no state of its own.
 */
package app.accounts

import android.app.Application
import android.content.Context
import app.util.Schedulers
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.talvalor.BaseProtectApplication
import com.talvalor.data.api.OneLoginApi
import javax.inject.Singleton
import app.crypto.ProtectEncryption
import app.local.AccountRepository
import app.prefs.ObservableValue

/**
 * Provides dependencies for the app.
 *
 */
object AppModule {
    @Singleton
    fun provideAccountManager(
        accountRepository: AccountRepository,
        oneLoginApi: OneLoginApi,
        protectEncryption: ProtectEncryption
    ): PushRepository {
        // System::currentTimeMillis is passed as a function value rather than a timestamp, so the
        // time is read on each call.
        return OneLoginAccountManager(accountRepository, oneLoginApi, protectEncryption, System::currentTimeMillis)
    }

    @Singleton
    fun provideAppUpdateManager(context: Context): AppUpdateManager {
        return AppUpdateManagerFactory.create(context)
    }

    @Singleton
    fun provideBiometricAuthenticator(context: Context, remoteConfigManager: RemoteConfigManager): BiometricAuthenticator {
        return BiometricAuthenticatorImpl(context, remoteConfigManager)
    }

    @Singleton
    fun provideNetworkManager(application: Application): NetworkStatus {
        return AndroidNetworkStatus(application)
    }

    @Singleton
    fun provideAppUpdateChecker(
        appUpdateManager: AppUpdateManager,
        remoteConfigManager: RemoteConfigManager
    ): ConfigFetcher {
        return AppUpdateChecker(appUpdateManager, remoteConfigManager)
    }

    @Singleton
    fun providePushManager(application: Application): TokenProvider {
        // The push manager is obtained from the application instead of being constructed here. The
        // cast throws ClassCastException if the Application is not a BaseProtectApplication.
        return (application as BaseProtectApplication).getPushManager()
    }

    @Singleton
    fun provideRegistrationRepository(
        accountManager: PushRepository,
        networkManager: NetworkStatus,
        pushManager: TokenProvider,
        oneLoginApi: OneLoginApi,
        pushSubscribeFailed: ObservableValue<Boolean>,
        schedulers: Schedulers
    ): RegistrationApi {
        // Network status comes before the account manager here, which matches
        // PushRegistrationRepository's constructor order rather than this function's parameter
        // order.
        return PushRegistrationRepository(networkManager, accountManager, pushManager,  oneLoginApi, pushSubscribeFailed, schedulers)
    }

    @Singleton
    fun provideRemoteConfigManager(): RemoteConfigManager {
        return FirebaseRemoteConfigManager()
    }
}
