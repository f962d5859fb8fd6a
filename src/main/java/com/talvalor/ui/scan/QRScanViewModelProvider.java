package com.talvalor.ui.scan;

import javax.inject.Provider;

import o5.b_2;

public final class QRScanViewModelProvider implements Provider {
    /**
     * Depends on the class name string matching the real view model class.
     */
    public static String getKey() {
        return b_2.c(QRScanViewModelKey.getClassName());
    }
}
