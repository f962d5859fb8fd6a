package com.talvalor.data.service;

import app.accounts.RegistrationApi;
import app.accounts.TokenProvider;

import com.google.gson.Gson;

/**
 * Static setters that write FCMListenerService fields directly; they run in onCreate, before a
 * token or message arrives.
 */
public final class FcmListenerFieldInjector {
    /**
     * The fields are written directly, so they cannot be private. Calling a setter again replaces
     * the earlier instance.
     */
    public static void injectPushManager(FCMListenerService instance, TokenProvider pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectRegistrationManager(FCMListenerService instance, RegistrationApi registrationManager) {
        instance.registrationManager = registrationManager;
    }

    public static void injectGson(FCMListenerService instance, Gson gson) {
        instance.gson = gson;
    }
}
