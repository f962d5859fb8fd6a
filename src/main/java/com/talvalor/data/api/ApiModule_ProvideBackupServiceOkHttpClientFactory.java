/*
 * Supplies the OkHttpClient for backup calls, built by ApiModule from a base client, a
 * BackupInterceptor and an HttpLoggingInterceptor. The three providers are held as given and read
 * left to right only inside get(), so their work is deferred until a client is requested. get()
 * passes the values to the static method, which delegates to the module.
 */
package com.talvalor.data.api;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideBackupServiceOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BackupInterceptor> backupInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApiModule_ProvideBackupServiceOkHttpClientFactory(Provider<OkHttpClient> clientProvider,
      Provider<BackupInterceptor> backupInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.clientProvider = clientProvider;
    this.backupInterceptorProvider = backupInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves all three providers again and asks the module for a client, so any reuse
    // depends on the injected providers.
    return provideBackupServiceOkHttpClient(clientProvider.get(), backupInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static ApiModule_ProvideBackupServiceOkHttpClientFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<BackupInterceptor> backupInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApiModule_ProvideBackupServiceOkHttpClientFactory(clientProvider, backupInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideBackupServiceOkHttpClient(OkHttpClient client, BackupInterceptor backupInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBackupServiceOkHttpClient(client, backupInterceptor, loggingInterceptor));
  }
}
