package app.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.di2.AppModule
import app.prefs.DataStoreFactory
import app.prefs.ObservableValue

// One object per binding that DaggerAppComponent calls; each hands over to app.di2.AppModule.

object SharedPreferencesModule {
    @JvmStatic
    fun provideSharedPreferences(application: Application) = AppModule.provideSharedPreferences(application)
}

object DataStoreModule {
    @JvmStatic
    fun provideDataStoreFactory(sharedPreferences: SharedPreferences) = DataStoreFactory(AppModule.providePrefs(sharedPreferences))
}

object DeviceIdModule {
    @JvmStatic
    fun provideDeviceIdPref(factory: DataStoreFactory) = ObservableValue(AppModule.getFcmToken(factory.rxPreferences))
}

object DomainPreferenceModule {
    @JvmStatic
    fun provideDomainPreference(factory: DataStoreFactory) = ObservableValue(AppModule.getHostOverride(factory.rxPreferences))
}

/** Whether the device supports seed encryption (ProtectEncryption's first flag). */
object DebugFlagModule {
    @JvmStatic
    fun provideDebugFlag(factory: DataStoreFactory) = ObservableValue(AppModule.getEncryptionSupported(factory.rxPreferences))
}

/** Whether that support has been checked (ProtectEncryption's second flag). */
object SecondaryFlagModule {
    @JvmStatic
    fun provideSecondaryFlag(factory: DataStoreFactory) = ObservableValue(AppModule.getEncryptionSupportChecked(factory.rxPreferences))
}

object ProtectEncryptionModule {
    @JvmStatic
    fun provideProtectEncryption(context: Context, supported: ObservableValue<Boolean>, checked: ObservableValue<Boolean>) =
        AppModule.provideEncryption(context, supported, checked)
}

/** The flag that a push subscription failed; the component passes it where that flag is taken. */
object BiometricEnabledModule {
    @JvmStatic
    fun provideBiometricEnabled(factory: DataStoreFactory) = ObservableValue(AppModule.getPushSubscribeFailed(factory.rxPreferences))
}

object MigrationFlagModule {
    @JvmStatic
    fun provideMigrationFlag(factory: DataStoreFactory) = ObservableValue(AppModule.getMigrationAttempted(factory.rxPreferences))
}

object NotificationTimestampModule {
    @JvmStatic
    fun provideNotificationTimestamp(factory: DataStoreFactory) = ObservableValue(AppModule.getTimeOfLastUpdateNotification(factory.rxPreferences))
}

object HttpClientModule {
    @JvmStatic
    fun provideBaseOkHttpClient(application: Application) = AppModule.provideOkHttpClient(application)
}
