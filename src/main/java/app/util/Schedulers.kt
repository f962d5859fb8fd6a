package app.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers as RxSchedulers

/**
 * The schedulers the view models and repositories hand to RxJava: blocking work goes to io(),
 * results come back on the Android main thread.
 */
class Schedulers {
    fun io(): Scheduler = RxSchedulers.io()

    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
