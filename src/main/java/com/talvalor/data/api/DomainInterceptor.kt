package com.talvalor.data.api

import app.prefs.ObservableValue
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each OneLoginApi request to the host in the hostOverride setting instead of the built-in
 * one, reading the setting on every request. The value is either a URL with a scheme, such as
 * `http://127.0.0.1:8080`, or `host` / `host:port`, which keeps the request's scheme (https). Only
 * the scheme, host and port are taken from it; the request's path and query stay. An empty value,
 * or one that is no valid URL, leaves the request as it is.
 */
class DomainInterceptor(private val hostOverride: ObservableValue<String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val value = hostOverride.get().trim()
        val target = if (value.contains("://")) value.toHttpUrlOrNull() else "${request.url.scheme}://$value".toHttpUrlOrNull()
        if (value.isEmpty() || target == null) {
            return chain.proceed(request)
        }
        // Without a port in the value, target.port is the scheme default, such as 443 for https or
        // 80 for http.
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
