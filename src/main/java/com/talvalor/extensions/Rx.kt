/*
 * Small RxJava helpers: one adds a subscription to a CompositeDisposable, one ends an Observable
 * when a LifecycleOwner is destroyed, and one rewrites a BehaviorSubject from its current value.
 */
package com.talvalor.extensions

import android.annotation.SuppressLint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

// Completes the stream once the owner reaches its destroy event.
@SuppressLint("CheckResult")
fun <T : Any> Observable<T>.takeUntilDestroy(owner: LifecycleOwner): Observable<T> {
    val signal = PublishSubject.create<Unit>()
    val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            signal.onNext(Unit)
            super.onDestroy(owner)
        }
    }
    owner.lifecycle.addObserver(observer)
    // takeUntil completes downstream on the first signal emission, so each call gets its own
    // subject and lifecycle observer.
    return takeUntil(signal)
}

fun <T : Any> BehaviorSubject<T>.updateValue(action: (T) -> T) {
    // requireNotNull throws IllegalArgumentException if the subject has no value yet, so only call
    // this after a seed value was emitted.
    requireNotNull(this.value).let(action).let(this::onNext)
}
