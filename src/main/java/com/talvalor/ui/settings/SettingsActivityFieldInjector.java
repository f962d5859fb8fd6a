package com.talvalor.ui.settings;

import app.modules.FeatureFlags;

/**
 * Static setters that write SettingsActivity fields directly.
 */
public final class SettingsActivityFieldInjector {

    /**
     * Writes the lateinit property's backing field directly, bypassing its setter.
     */
    public static void injectFeatureFlags(SettingsActivity instance, FeatureFlags featureFlags) {
      instance.featureFlags = featureFlags;
    }
}
