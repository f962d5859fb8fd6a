package com.talvalor.ui.manualentry;

import javax.inject.Provider;

import o5.b_2;

public final class ManualEntryViewModelProvider implements Provider {
    /**
     * Derived from the class name string, which must track the real view model class.
     */
    public static String getKey() {
        return b_2.c(ManualEntryViewModelKey.getClassName());
    }
}
