/*
 * Each setter writes one dependency straight into a MigrationIntentService field, so that field
 * must be visible in this package. Setters replace whatever the field held.
 */
package com.talvalor.data.service;

import app.accounts.PushRepository;
import app.prefs.ObservableValue;

/**
 * Static setters that write MigrationIntentService fields directly.
 */
public final class MigrationIntentServiceFieldInjector {
    public static void injectAccountManager(MigrationIntentService instance, PushRepository accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectMigrationAttempted(MigrationIntentService instance, ObservableValue<Boolean> migrationAttempted) {
        instance.migrationAttempted = migrationAttempted;
    }
}
