package util

import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Small helpers of the backup and restore presenters: keeping a subscription, and reading a JSON
 * error body.
 */
object RxUtil {
    /**
     * RxJava disposes a subscription added to an already disposed CompositeDisposable at once
     * instead of keeping it.
     */
    fun addTo(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }

    /** The JSON in [stream] as a [type], or null when it is no such JSON. */
    fun <T> parse(stream: InputStream, type: Class<T>): T? =
        runCatching { Gson().fromJson(InputStreamReader(stream), type) }.getOrNull()
}
