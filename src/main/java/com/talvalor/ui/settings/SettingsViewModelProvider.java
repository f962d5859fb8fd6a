/*
 * getKey returns the SettingsViewModel key after a non-null check, and get returns that same
 * string.
 */
package com.talvalor.ui.settings;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SettingsViewModelProvider implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SettingsViewModelKey.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
