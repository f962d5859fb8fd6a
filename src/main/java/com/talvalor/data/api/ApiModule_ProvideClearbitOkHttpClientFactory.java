/*
 * Supplies the OkHttpClient that ApiModule.provideClearbitOkHttpClient builds from whatever client
 * clientProvider yields. Nothing is cached here: each get call asks clientProvider again and calls
 * the module again. checkNotNullFromProvides throws if the module returns null.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideClearbitOkHttpClientFactory implements Provider<OkHttpClient> {
    private final Provider<OkHttpClient> clientProvider;

    public ApiModule_ProvideClearbitOkHttpClientFactory(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static ApiModule_ProvideClearbitOkHttpClientFactory create(Provider<OkHttpClient> clientProvider) {
        return new ApiModule_ProvideClearbitOkHttpClientFactory(clientProvider);
    }

    public static OkHttpClient provideClearbitOkHttpClient(OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideClearbitOkHttpClient(client));
    }

    @Override
    public OkHttpClient get() {
        return provideClearbitOkHttpClient(clientProvider.get());
    }
}
