/*
 * Supplies OneLoginApi by passing a Retrofit from retrofitProvider to
 * ApiModule.INSTANCE.provideOneLoginApi, and checkNotNullFromProvides throws a
 * NullPointerException if that returns null.
 */
package com.talvalor.data.api;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvideOneLoginApiFactory implements Provider<OneLoginApi> {
    /**
     * The component that calls create decides which Retrofit arrives here, not this class.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideOneLoginApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiModule_ProvideOneLoginApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideOneLoginApiFactory(retrofitProvider);
    }

    public static OneLoginApi provideOneLoginApi(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideOneLoginApi(retrofit));
    }

    @Override
    public OneLoginApi get() {
        return provideOneLoginApi(retrofitProvider.get());
    }
}
