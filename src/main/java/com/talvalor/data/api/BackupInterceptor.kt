package com.talvalor.data.api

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

        // Host override is read but the URL is passed through unchanged, so requests keep their
        // original host.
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
