/*
 * Supplies app-wide singletons: a private SharedPreferences file, an RxSharedPreferences wrapper
 * around it, typed preference handles for stored flags, a token, a host override and a timestamp,
 * an OkHttp client, and the encryption object. Each preference getter needs the
 * RxSharedPreferences from providePrefs, which in turn needs the SharedPreferences from
 * provideSharedPreferences, so they must be created in that order.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.crypto.ProtectEncryption
import com.talvalor.protect.R
import app.ui.extensions.getStringPreference
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import javax.inject.Singleton
import okhttp3.OkHttpClient

object AppModule {
    @Singleton
    fun getEncryptionSupportChecked(prefs: RxSharedPreferences) =
        prefs.getBoolean("encryptionSupportChecked", false)

    /**
     * Defaults to true, so encryption reads as supported until a stored value replaces it.
     */
    @Singleton
    fun getEncryptionSupported(prefs: RxSharedPreferences) =
        prefs.getBoolean("encryptionSupported", true)

    @Singleton
    fun getFcmToken(prefs: RxSharedPreferences): Preference<String> =
        prefs.getStringPreference("fcmToken")

    /**
     * A missing key reads as an empty string rather than null.
     */
    @Singleton
    fun getHostOverride(prefs: RxSharedPreferences): Preference<String> =
        prefs.getString("hostOverride", "")

    @Singleton
    fun getMigrationAttempted(prefs: RxSharedPreferences) =
        prefs.getBoolean("migrationAttempted", false)

    @Singleton
    fun provideOkHttpClient(
        app: Application,
    ): OkHttpClient {
        // The builder arrives with a 10 MiB disk cache already attached.
        return HttpCacheModule.provideClientBuilder(app)
            .build()
    }

    /**
     * Both boolean preferences share a type, so swapping them at a call site still compiles but
     * mixes up the two flags.
     */
    @Singleton
    fun provideEncryption(
        context: Context,
        encryptionSupport: Preference<Boolean>,
        encryptionSupportChecked: Preference<Boolean>,
    ): ProtectEncryption {
        return ProtectEncryption(
            context,
            encryptionSupport,
            encryptionSupportChecked
        )
    }

    @Singleton
    fun getPushSubscribeFailed(prefs: RxSharedPreferences) =
        prefs.getBoolean("pushSubscribeFailed", false)

    @Singleton
    fun providePrefs(
        prefs:
        SharedPreferences,
    ): @JvmSuppressWildcards RxSharedPreferences {
        return RxSharedPreferences.create(prefs)
    }

    @Singleton
    fun provideSharedPreferences(app: Application): SharedPreferences {
        // The file name comes from a string resource, and MODE_PRIVATE keeps the file readable
        // only by this app.
        return app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
    }

    /**
     * Reads 0 when no time has been stored yet.
     */
    @Singleton
    fun getTimeOfLastUpdateNotification(prefs: RxSharedPreferences) =
        prefs.getLong("timeOfLastUpdateNotification", 0)
}
