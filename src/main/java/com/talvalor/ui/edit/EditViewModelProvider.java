/*
 * Supplies EditViewModelKey's class name through a raw Provider; getKey applies Dagger's non-null
 * check, which throws on null.
 */
package com.talvalor.ui.edit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class EditViewModelProvider implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(EditViewModelKey.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
