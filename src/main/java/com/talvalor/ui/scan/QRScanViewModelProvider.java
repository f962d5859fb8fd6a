/*
 * Supplies QRScanViewModelKey's class name through a raw Provider, after Dagger's non-null check,
 * which throws on null.
 */
package com.talvalor.ui.scan;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class QRScanViewModelProvider implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(QRScanViewModelKey.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
