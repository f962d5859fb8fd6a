/*
 * Builds the OkHttpClient used for OneLogin calls from a base OkHttpClient, the
 * HttpLoggingInterceptor and the DomainInterceptor. get() resolves the three providers and passes
 * them to ApiModule.INSTANCE.provideOneLoginOkHttpClient. checkNotNullFromProvides turns a null
 * result into a NullPointerException.
 */
package com.talvalor.data.api;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideOneLoginOkHttpClientFactory implements Provider<OkHttpClient> {
    /**
     * Has the same type as this factory's output, so it must be bound to another provider, because
     * wiring it to this factory would make get() recurse forever.
     */
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<DomainInterceptor> domainInterceptorProvider;

    public ApiModule_ProvideOneLoginOkHttpClientFactory(Provider<OkHttpClient> clientProvider,
                                                        Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                        Provider<DomainInterceptor> domainInterceptorProvider) {
        this.clientProvider = clientProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.domainInterceptorProvider = domainInterceptorProvider;
    }

    public static ApiModule_ProvideOneLoginOkHttpClientFactory create(Provider<OkHttpClient> clientProvider,
                                                                      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                                      Provider<DomainInterceptor> domainInterceptorProvider) {
        return new ApiModule_ProvideOneLoginOkHttpClientFactory(clientProvider, loggingInterceptorProvider, domainInterceptorProvider);
    }

    public static OkHttpClient provideOneLoginOkHttpClient(OkHttpClient client, HttpLoggingInterceptor loggingInterceptor, DomainInterceptor domainInterceptor) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideOneLoginOkHttpClient(client, loggingInterceptor, domainInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Arguments are evaluated left to right, so the base client is obtained before either
        // interceptor, and all three are resolved again on each call.
        return provideOneLoginOkHttpClient(clientProvider.get(), loggingInterceptorProvider.get(), domainInterceptorProvider.get());
    }
}
