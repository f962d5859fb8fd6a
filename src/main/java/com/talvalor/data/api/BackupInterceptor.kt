package com.talvalor.data.api

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.ObservableValue

class BackupInterceptor(
    private val backupToken: ObservableValue<String>,
    private val hostOverride: ObservableValue<String>) : Interceptor {

    /**
     * Matches whole path segments, so only URLs with a segment exactly "backup" get the token;
     * "backups" or a query value would not.
     */
    private fun requiresToken(chain: Interceptor.Chain): Boolean {
        return chain.request().url.pathSegments.contains("backup")
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        var host = hostOverride.get()

        var url = chain.request().url

        // The host override takes the same forms as DomainInterceptor's: a URL with a scheme, or
        // host[:port]; only scheme, host and port change, so the service's path stays.
        val target = (if (host.contains("://")) host else "${url.scheme}://$host").toHttpUrlOrNull()
        if (host.isNotBlank() && target != null) url = url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        val request = chain.request()
            .newBuilder()
            .url(url)

        // Add in the auth header
        val token = backupToken.get()
        // An empty stored token means no header is added, so backup calls then go out
        // unauthenticated.
        if (token.isNotEmpty() && requiresToken(chain)) {
            request.addHeader("Authorization", "Bearer ${backupToken.get()}")
        }

        return chain.proceed(request.build())
    }
}
