/*
 * Provides the HttpLoggingInterceptor, which has no dependencies, so one stateless factory
 * instance serves every caller.
 */
package com.talvalor.data.api;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideLoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
    public ApiModule_ProvideLoggingInterceptorFactory() {
    }

    public static ApiModule_ProvideLoggingInterceptorFactory create() {
        // Returns the shared holder instance instead of allocating a new factory.
        return InstanceHolder.INSTANCE;
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor() {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor();
    }

    /**
     * INSTANCE is built when this class is first used, and JVM class initialization guarantees it
     * is built once without locking.
     */
    private static final class InstanceHolder {
        private static final ApiModule_ProvideLoggingInterceptorFactory INSTANCE = new ApiModule_ProvideLoggingInterceptorFactory();

        private InstanceHolder() {
        }
    }
}
