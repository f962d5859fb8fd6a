package com.talvalor.data.service;

/**
 * Implemented by the service component cast in HiltMigrationIntentService.inject.
 */
public interface MigrationIntentServiceInjector {
  /**
   * Fills MigrationIntentService's fields. It is called once per instance, from onCreate.
   */
  void injectMigrationIntentService(MigrationIntentService service);
}
