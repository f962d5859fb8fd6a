/*
 * Supplies a BackupService by handing a Retrofit instance to ApiModule, fetching the Retrofit from
 * its provider only when get() is called.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideBackupServiceApiFactory implements Provider<BackupService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideBackupServiceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackupService get() {
    return provideBackupServiceApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideBackupServiceApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideBackupServiceApiFactory(retrofitProvider);
  }

  /**
   * Usable without a provider when a Retrofit is already at hand; a null from the module fails
   * here with a NullPointerException.
   */
  public static BackupService provideBackupServiceApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBackupServiceApi(retrofit));
  }
}
