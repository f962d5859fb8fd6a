/*
 * Exposes ManualEntryViewModelKey's class name via a raw Provider; both getKey and get pass it
 * through Dagger's non-null check first.
 */
package com.talvalor.ui.manualentry;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ManualEntryViewModelProvider implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(ManualEntryViewModelKey.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
