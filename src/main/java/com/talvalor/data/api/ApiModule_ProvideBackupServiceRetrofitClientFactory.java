/*
 * Dagger provider for the backup service Retrofit client. get() takes an OkHttpClient from
 * clientProvider and delegates to ApiModule.INSTANCE, and checkNotNullFromProvides throws a
 * NullPointerException if the module returns null.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBackupServiceRetrofitClientFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideBackupServiceRetrofitClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched on every call, so whether it is shared depends on how clientProvider
    // is scoped.
    return provideBackupServiceRetrofitClient(clientProvider.get());
  }

  public static ApiModule_ProvideBackupServiceRetrofitClientFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideBackupServiceRetrofitClientFactory(clientProvider);
  }

  public static Retrofit provideBackupServiceRetrofitClient(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBackupServiceRetrofitClient(client));
  }
}
