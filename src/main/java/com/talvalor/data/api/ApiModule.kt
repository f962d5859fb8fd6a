/*
 * Dagger module that builds three separate HTTP stacks from the shared default OkHttpClient. Each
 * stack is a derived client, a Retrofit instance on that client and the service interface Retrofit
 * generates. The @Named qualifiers keep the stacks apart: each Retrofit provider takes the client
 * with its own name, and each API provider takes the Retrofit with its own name. Mixing up a
 * qualifier would send calls to the wrong host or through the wrong interceptors. @Singleton makes
 * Dagger build each stack once per component.
 */
package com.talvalor.data.api

import dagger.Module
import dagger.Provides
import timber.log.Timber
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.prefs.ObservableValue
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * Dagger calls these providers through generated factories rather than by name.
 */
@Module
@Suppress("unused")
object ApiModule {

    /**
     * There is no path after the host, so the OneLoginApi endpoints, which start with a slash,
     * resolve straight under the host root.
     */
    private const val ONELOGIN_US_API_URL = "https://api.talvalor.com"
    /**
     * Retrofit rejects a base URL whose path lacks this trailing slash. Endpoint paths without a
     * leading slash resolve under this prefix, while a leading slash would drop it.
     */
    private const val BACKUP_SERVICE_API_URL = "$ONELOGIN_US_API_URL/protect-backup-service/"
    private const val CLEARBIT_API_URL = "https://autocomplete.clearbit.com"

    /**
     * If the server chain carries none of the pinned keys, the handshake fails with
     * SSLPeerUnverifiedException. Hosts outside the pattern are not pinned.
     */
    @Provides
    @Named("OneLoginApi")
    @Singleton
    fun provideOneLoginOkHttpClient(
        defaultOkHttpClient: OkHttpClient,
        loggingInterceptor: HttpLoggingInterceptor,
        domainInterceptor: DomainInterceptor
    ): OkHttpClient {
        // The handshake passes if any one of these pins matches the server chain. "*.talvalor.com"
        // covers exactly one label, such as api.talvalor.com.
        val certificatePinner = CertificatePinner.Builder()
            .add("*.talvalor.com", "sha256/RQeZkB42znUfsDIIFWIRiYEcKl7nHwNFwWCrnMMJbVc=")
            .add("*.talvalor.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
            .add("*.talvalor.com", "sha256/Wec45nQiFwKvHtuHxSAMGkt19k+uPSw9JlEkxhvYPHk=")
            .add("*.talvalor.com", "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=")
            .build()

        // newBuilder shares the default client's connection pool and keeps its interceptors. The
        // two added here run after those, in the order added, so the logging interceptor sees each
        // request before the domain interceptor does.
        return defaultOkHttpClient.newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .certificatePinner(certificatePinner)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(domainInterceptor)
            .build()
    }

    @Provides
    @Named("OneLoginApi")
    @Singleton
    fun provideOneLoginRetrofitClient(
        @Named("OneLoginApi") okHttpClient: OkHttpClient
    ): Retrofit {
        // The default Gson matches JSON keys to property names unless a model sets
        // @SerializedName. The RxJava2 adapter runs each call on the thread that subscribes.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(ONELOGIN_US_API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideDomainInterceptor(hostOverride: ObservableValue<String>): DomainInterceptor =
        DomainInterceptor(hostOverride)

    /**
     * Retrofit parses each method's annotations on its first call, so a malformed endpoint fails
     * then, not here.
     */
    @Provides
    @Singleton
    fun provideOneLoginApi(@Named("OneLoginApi") retrofit: Retrofit): OneLoginApi =
        retrofit.create(OneLoginApi::class.java)

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // Each log line goes to Timber.d, so it appears only where a Timber tree is planted.
        return HttpLoggingInterceptor { message -> Timber.d(message) }.apply {
            // At NONE, nothing reaches Timber until this level is raised.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    @Provides
    @Named("BackupServiceApi")
    @Singleton
    fun provideBackupServiceRetrofitClient(
        @Named("BackupServiceApi") okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BACKUP_SERVICE_API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * The backup client: the logging interceptor, then BackupInterceptor (host override, and the
     * bearer token on backup calls).
     */
    @Provides
    @Named("BackupServiceApi")
    @Singleton
    fun provideBackupServiceOkHttpClient(
        defaultOkHttpClient: OkHttpClient,
        backupInterceptor: BackupInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Timeouts come unchanged from the default client.
        return defaultOkHttpClient.newBuilder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(backupInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideBackupInterceptor(backupToken: ObservableValue<String>, hostOverride: ObservableValue<String>): BackupInterceptor =
        BackupInterceptor(backupToken, hostOverride)

    @Provides
    @Singleton
    fun provideBackupServiceApi(@Named("BackupServiceApi") retrofit: Retrofit): BackupService =
        retrofit.create(BackupService::class.java)

    @Provides
    @Named("ClearbitApi")
    @Singleton
    fun provideClearbitOkHttpClient(
        defaultOkHttpClient: OkHttpClient
    ): OkHttpClient {
        // No interceptors are added, so these calls bypass both logging and the domain
        // interceptor. Only the timeouts differ from the default.
        return defaultOkHttpClient.newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Named("ClearbitApi")
    @Singleton
    fun provideClearbitRetrofitClient(
        @Named("ClearbitApi") okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(CLEARBIT_API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideClearbitApi(@Named("ClearbitApi") retrofit: Retrofit): ClearbitApi =
        retrofit.create(ClearbitApi::class.java)
}
