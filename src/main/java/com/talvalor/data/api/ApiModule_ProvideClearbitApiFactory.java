/*
 * Supplies ClearbitApi by passing a Retrofit from retrofitProvider to
 * ApiModule.INSTANCE.provideClearbitApi, and a null result makes checkNotNullFromProvides throw a
 * NullPointerException.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvideClearbitApiFactory implements Provider<ClearbitApi> {
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideClearbitApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiModule_ProvideClearbitApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideClearbitApiFactory(retrofitProvider);
    }

    /**
     * Callers that already hold a Retrofit can use this static form to build the API without a
     * factory instance.
     */
    public static ClearbitApi provideClearbitApi(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideClearbitApi(retrofit));
    }

    @Override
    public ClearbitApi get() {
        return provideClearbitApi(retrofitProvider.get());
    }
}
