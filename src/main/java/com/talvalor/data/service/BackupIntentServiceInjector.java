package com.talvalor.data.service;

/**
 * Implemented by the service component cast in HiltBackupIntentService.inject.
 */
public interface BackupIntentServiceInjector {
  /**
   * This fills BackupIntentService's injected fields on the given instance.
   */
  void injectBackupIntentService(BackupIntentService backupIntentService);
}
