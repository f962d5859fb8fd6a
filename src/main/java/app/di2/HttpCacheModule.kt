/*
 * Makes OkHttp client builders that cache responses in an http folder under the app's cache
 * directory, capped at 10 MiB, and leaves further settings to the caller.
 */
package app.di2

import android.app.Application
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

/**
 * Provides on-disk HTTP caching via OkHttp.
 */
object HttpCacheModule {
    fun provideClientBuilder(application: Application): OkHttpClient.Builder {
        return createClientBuilder(application)
    }

    private fun createClientBuilder(application: Application): OkHttpClient.Builder {
        // 10 * 1024 * 1024 = 10,485,760 bytes; the L keeps the value a Long.
        val httpDiskCacheSize = 10 * 1024 * 1024L
        val cacheDir = File(application.cacheDir, "http")
        val cache = Cache(cacheDir, httpDiskCacheSize)
        return OkHttpClient.Builder()
            .cache(cache)
    }
}
