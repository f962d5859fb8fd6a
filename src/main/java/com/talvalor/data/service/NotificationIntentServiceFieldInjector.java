/*
 * Seven static setters, one for each NotificationIntentService field, write each given dependency
 * straight into the instance, so those fields must be visible in this package. No setter checks
 * for null or reads other fields. Each one overwrites any earlier value, so the order in which
 * they are called does not change the result. A PushRepository goes into accountManager and a
 * ConfigFetcher goes into updateManager, so the field names do not follow the types.
 */
package com.talvalor.data.service;

import app.accounts.ConfigFetcher;
import app.accounts.PushRepository;
import app.accounts.RemoteConfigManager;
import app.prefs.ObservableValue;
import app.util.DeviceKeyguard;
import app.util.RootChecker;

import com.google.gson.Gson;

/**
 * Static setters that write NotificationIntentService fields directly.
 */
public final class NotificationIntentServiceFieldInjector {
    public static void injectAccountManager(NotificationIntentService instance, PushRepository accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectRemoteConfigManager(NotificationIntentService instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }

    public static void injectUpdateManager(NotificationIntentService instance, ConfigFetcher updateManager) {
        instance.updateManager = updateManager;
    }

    public static void injectRootChecker(NotificationIntentService instance, RootChecker rootChecker) {
        instance.rootChecker = rootChecker;
    }

    public static void injectGson(NotificationIntentService instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectDeviceKeyguard(NotificationIntentService instance, DeviceKeyguard deviceKeyguard) {
        instance.deviceKeyguard = deviceKeyguard;
    }

    public static void injectTimeOfLastUpdateNotification(NotificationIntentService instance, ObservableValue<Long> timeOfLastUpdateNotification) {
        instance.timeOfLastUpdateNotification = timeOfLastUpdateNotification;
    }
}
