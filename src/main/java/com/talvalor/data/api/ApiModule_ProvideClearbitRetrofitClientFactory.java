/*
 * Builds the Clearbit Retrofit client for injection. get() fetches an OkHttpClient from
 * clientProvider and delegates to ApiModule.INSTANCE, and a null result is rejected with a
 * NullPointerException.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvideClearbitRetrofitClientFactory implements Provider<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;

    public ApiModule_ProvideClearbitRetrofitClientFactory(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static ApiModule_ProvideClearbitRetrofitClientFactory create(Provider<OkHttpClient> clientProvider) {
        return new ApiModule_ProvideClearbitRetrofitClientFactory(clientProvider);
    }

    public static Retrofit provideClearbitRetrofitClient(OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideClearbitRetrofitClient(client));
    }

    @Override
    public Retrofit get() {
        // The client is resolved here rather than in the constructor, so it is looked up only when
        // a Retrofit is requested.
        return provideClearbitRetrofitClient(clientProvider.get());
    }
}
