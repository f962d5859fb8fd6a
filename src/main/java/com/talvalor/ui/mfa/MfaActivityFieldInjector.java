/*
 * Static setters, one per call, that write a dependency straight into the matching MfaActivity
 * field, with no null checks.
 */
package com.talvalor.ui.mfa;

import app.util.DeviceKeyguard;

import app.modules.FeatureFlags;

import app.accounts.BiometricAuthenticator;

public final class MfaActivityFieldInjector {

    public static void injectBiometricsManager(MfaActivity instance, BiometricAuthenticator biometricsManager) {
      instance.biometricsManager = biometricsManager;
    }

    public static void injectDeviceKeyguard(MfaActivity instance, DeviceKeyguard deviceKeyguard) {
      instance.deviceKeyguard = deviceKeyguard;
    }

    public static void injectFeatureFlags(MfaActivity instance, FeatureFlags featureFlags) {
      instance.featureFlags = featureFlags;
    }

    /**
     * The four calls can run in any order, because each writes a separate field.
     */
    public static void injectPresenter(MfaActivity instance, MfaPresenter presenter) {
        instance.presenter = presenter;
    }
}
