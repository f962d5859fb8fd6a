/*
 * Supplies a BackupInterceptor built by ApiModule from two observable string preferences: a backup
 * token and a host override. The injected providers are stored and only resolved inside get(), so
 * each get() call fetches both values and asks the module again. The static method lets callers
 * skip the providers.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.prefs.ObservableValue;

public final class ApiModule_ProvideBackupInterceptorFactory implements Provider<BackupInterceptor> {
  private final Provider<ObservableValue<String>> backupTokenProvider;

  private final Provider<ObservableValue<String>> hostOverrideProvider;

  public ApiModule_ProvideBackupInterceptorFactory(
      Provider<ObservableValue<String>> backupTokenProvider, Provider<ObservableValue<String>> hostOverrideProvider) {
    this.backupTokenProvider = backupTokenProvider;
    this.hostOverrideProvider = hostOverrideProvider;
  }

  @Override
  public BackupInterceptor get() {
    return provideBackupInterceptor(backupTokenProvider.get(), hostOverrideProvider.get());
  }

  public static ApiModule_ProvideBackupInterceptorFactory create(
      Provider<ObservableValue<String>> backupTokenProvider, Provider<ObservableValue<String>> hostOverrideProvider) {
    return new ApiModule_ProvideBackupInterceptorFactory(backupTokenProvider, hostOverrideProvider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException rather than passing it on to
   * the injector.
   */
  public static BackupInterceptor provideBackupInterceptor(ObservableValue<String> backupToken, ObservableValue<String> hostOverride) {
    return Preconditions.checkNotNullFromProvides(
        ApiModule.INSTANCE.provideBackupInterceptor(backupToken, hostOverride));
  }
}
