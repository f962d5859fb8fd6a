/*
 * Like the other key providers, but get() is narrowed to return String; getKey applies Dagger's
 * non-null check.
 */
package com.talvalor.ui.routing;

import javax.inject.Provider;

public final class RoutingViewModelProvider implements Provider {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RoutingViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
