/*
 * Supplies a DomainInterceptor that ApiModule builds from an ObservableValue<String> host
 * override. get() resolves the override from its provider on each call, and a null interceptor
 * from the module throws a NullPointerException.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.prefs.ObservableValue;

public final class ApiModule_ProvideDomainInterceptorFactory implements Provider<DomainInterceptor> {
    /**
     * Holds the provider rather than the value, so the override is resolved when get() runs, not
     * at construction.
     */
    private final Provider<ObservableValue<String>> hostOverrideProvider;

    public ApiModule_ProvideDomainInterceptorFactory(Provider<ObservableValue<String>> hostOverrideProvider) {
        this.hostOverrideProvider = hostOverrideProvider;
    }

    public static ApiModule_ProvideDomainInterceptorFactory create(Provider<ObservableValue<String>> hostOverrideProvider) {
        return new ApiModule_ProvideDomainInterceptorFactory(hostOverrideProvider);
    }

    public static DomainInterceptor provideDomainInterceptor(ObservableValue<String> hostOverride) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDomainInterceptor(hostOverride));
    }

    @Override
    public DomainInterceptor get() {
        return provideDomainInterceptor(hostOverrideProvider.get());
    }
}
