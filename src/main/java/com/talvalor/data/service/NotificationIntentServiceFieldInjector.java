package com.talvalor.data.service;

import app.accounts.ConfigFetcher;
import app.accounts.PushRepository;
import app.accounts.RemoteConfigManager;
import app.prefs.ObservableValue;
import app.util.DeviceKeyguard;
import app.util.RootChecker;

import com.google.gson.Gson;

/**
 * Static setters that write NotificationIntentService fields directly; the method names follow the
 * component's calls, the fields the service's declarations.
 */
public final class NotificationIntentServiceFieldInjector {
    public static void injectNotificationRepository(NotificationIntentService instance, PushRepository accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectNotificationScheduler(NotificationIntentService instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }

    public static void injectNotificationSender(NotificationIntentService instance, ConfigFetcher updateManager) {
        instance.updateManager = updateManager;
    }

    public static void injectNotificationPreferences(NotificationIntentService instance, RootChecker rootChecker) {
        instance.rootChecker = rootChecker;
    }

    public static void injectNotificationEventSink(NotificationIntentService instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectNotificationChannel(NotificationIntentService instance, DeviceKeyguard deviceKeyguard) {
        instance.deviceKeyguard = deviceKeyguard;
    }

    public static void injectNotificationDelay(NotificationIntentService instance, ObservableValue<Long> timeOfLastUpdateNotification) {
        instance.timeOfLastUpdateNotification = timeOfLastUpdateNotification;
    }
}
