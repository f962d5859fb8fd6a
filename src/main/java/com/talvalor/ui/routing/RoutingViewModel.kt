/*
 * Drives startup routing by refreshing remote config once and turning the launch deep link into
 * RoutingState values on a BehaviorSubject. Without a link it emits Ready after one second; with
 * one it emits Loading, registers the device on the io scheduler and emits Complete with SUCCESS
 * or FAILURE on the main scheduler.
 */
package com.talvalor.ui.routing

import android.net.Uri
import app.accounts.RegistrationApi
import app.accounts.RemoteConfigManager
import app.base.DisposableViewModel
import util.TimberDelegate
import app.util.Schedulers
import com.talvalor.extensions.addTo
import com.talvalor.ui.main.Outcome
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class RoutingViewModel @Inject constructor(
    private val registrationManager: RegistrationApi,
    private val remoteConfigManager: RemoteConfigManager,
    private val schedulers: Schedulers
) : DisposableViewModel() {

    private val timber: Timber.Tree by TimberDelegate(null)

    /**
     * Starts as Initial and, as a BehaviorSubject, replays the latest state to each new
     * subscriber, so late observers still see it.
     */
    val state: BehaviorSubject<RoutingState> = BehaviorSubject.createDefault(RoutingState.Initial)

    /** Track our initialization state */
    private var initialized = false

    //==============================================================================
    // region Life Cycle
    //==============================================================================

    /**
     * Perform one time VM initialization
     */
    fun initialize() {
        // Repeat calls return here, so the config refresh runs at most once per view model
        // instance.
        if (initialized) {
            return
        }

        // Initial fetch of remote config
        remoteConfigManager.refreshConfig()

        // Done: Don't do these again
        initialized = true
    }

    //==============================================================================
    // endregion
    //==============================================================================

    /**
     * Handle the deeplink [Uri] provided to the activity during creation, if any
     */
    fun handleUri(uri: Uri?) {
        // Without a deeplink, signal readiness after a short delay
        if (uri == null) {
            // The empty callable exists only to be delayed; delay uses RxJava's default
            // computation scheduler, so Ready arrives off the main thread after 1000 ms.
            val disposable = Single
                .fromCallable { }
                .delay(1000, TimeUnit.MILLISECONDS)
                .doOnSuccess { state.onNext(RoutingState.Ready) }
                .subscribe()

            // Tracked in disposables so it can be disposed together with the other subscriptions.
            disposable.addTo(disposables)
            return
        }

        register(uri)
    }

    //==============================================================================
    // region Helpers
    //==============================================================================

    /**
     * Register the device with the registration manager using the [Uri]
     */
    private fun register(uri: Uri) {
        // Emitted synchronously before the request starts, so observers see Loading ahead of any
        // Complete.
        state.onNext(RoutingState.Loading)

        val flowable = registrationManager
            .registerDevice(uri.toString())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

        // Either callback ends the flow with Complete; an error is logged and mapped to FAILURE
        // rather than propagated, so no error reaches the state subject.
        val disposable = flowable.subscribe(
            {
                timber.d("Deeplink registration success")
                state.onNext(RoutingState.Complete(Outcome.SUCCESS))
            },
            {
                timber.e(it,"Deeplink registration failure")
                state.onNext(RoutingState.Complete(Outcome.FAILURE))
            })

        disposable.addTo(disposables)
    }

    //==============================================================================
    // endregion
    //==============================================================================
}
