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

object FcmTokenModule {
    @JvmStatic
    fun provideFcmToken(factory: DataStoreFactory) = ObservableValue(AppModule.getFcmToken(factory.rxPreferences))
}

object DomainPreferenceModule {
    @JvmStatic
    fun provideDomainPreference(factory: DataStoreFactory) = ObservableValue(AppModule.getHostOverride(factory.rxPreferences))
}

/** Whether the device supports seed encryption (ProtectEncryption's first flag). */
object EncryptionSupportedModule {
    @JvmStatic
    fun provideEncryptionSupported(factory: DataStoreFactory) = ObservableValue(AppModule.getEncryptionSupported(factory.rxPreferences))
}

/** Whether that support has been checked (ProtectEncryption's second flag). */
object EncryptionSupportCheckedModule {
    @JvmStatic
    fun provideEncryptionSupportChecked(factory: DataStoreFactory) = ObservableValue(AppModule.getEncryptionSupportChecked(factory.rxPreferences))
}

object ProtectEncryptionModule {
    @JvmStatic
    fun provideProtectEncryption(context: Context, supported: ObservableValue<Boolean>, checked: ObservableValue<Boolean>) =
        AppModule.provideEncryption(context, supported, checked)
}

/** Whether a push subscription failed. */
object PushSubscribeFailedModule {
    @JvmStatic
    fun providePushSubscribeFailed(factory: DataStoreFactory) = ObservableValue(AppModule.getPushSubscribeFailed(factory.rxPreferences))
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
