package com.talvalor.data.service;

/**
 * Cast target in RxUtil.inject: the service component injects BackupIntentService's fields.
 */
public interface BackupIntentServiceInjector {
  void injectBackupIntentService(BackupIntentService backupIntentService);
}
