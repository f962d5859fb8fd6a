/*
 * Sets up process-wide services at startup: an RxJava error handler, TrueTime initialization on a
 * background executor, Firebase with analytics, a Timber tree that sends warnings and errors to
 * Crashlytics, and two notification channels on API 26 and above. It also registers itself with
 * ProcessLifecycleOwner so that pause and resume flip a static flag read through
 * isAppInBackground, and stop pushes false into the biometric result subject. Subclasses supply
 * the push-token provider through getPushManager.
 */
package com.talvalor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.accounts.BiometricAuthenticator
import app.accounts.TokenProvider
import util.AnalyticsLogger
import app.util.Executors
import app.util.TokenRepository
import app.di.InjectableApplication
import app.prefs.ObservableValue
import com.talvalor.protect.R
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instacart.library.truetime.TrueTime
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import startup.ContextInstaller
import timber.log.Timber

abstract class BaseProtectApplication : InjectableApplication(), LifecycleObserver {

    @Inject
    lateinit var fcmTokenPreference: ObservableValue<String>
    @Inject
    lateinit var tokenRepository: TokenRepository

    companion object {
        /**
         * Assigned only in onCreate, so any read before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var analytics: FirebaseAnalytics
        /**
         * Starts as true, so isAppInBackground reports background until the first ON_RESUME
         * arrives; being in the companion, it is shared by the whole process.
         */
        private var inBackground: Boolean = true

        val isAppInBackground: Boolean
            get() = inBackground
    }

    @Inject
    lateinit var executors: Executors
    @Inject
    lateinit var biometricsManager: BiometricAuthenticator

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Runs after super so the base context is already attached, and before onCreate.
        ContextInstaller.install(this)
    }

    /**
     * Delivered by ProcessLifecycleOwner for the app as a whole, so subscribers to resultSubject
     * receive false whenever the process stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        biometricsManager.resultSubject.onNext(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppEnteringBackground() {
        inBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppEnteringForeground() {
        inBackground = false
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        RxJavaPlugins.setErrorHandler { e -> Timber.e(e, "Rxjava uncaught exception") }
        // TrueTime's initialize() blocks on a network time request, so it runs on the injected
        // executors rather than the main thread; executors is a lateinit field and throws here if
        // it has not been set yet.
        executors.execute {
            TrueTime.build().initialize()
        }

        FirebaseApp.initializeApp(this)
        analytics = FirebaseAnalytics.getInstance(this)

        AnalyticsLogger.initialize(this)
        // The Rx handler above logs through Timber, so Rx errors raised before this tree is
        // planted do not reach Crashlytics.
        Timber.plant(CrashlyticsLogTree())

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // NotificationChannel is only available on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(this).also {

                // Creating a channel whose ID already exists does not duplicate it, so running
                // this on every launch is harmless.
                val hubNotificationChannel = NotificationChannel(
                    "onelogin-protect-notification",
                    getString(R.string.hub_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                val policyNotificationChannel = NotificationChannel(
                    "onelogin-protect-policy-notification",
                    getString(R.string.policy_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                it.createNotificationChannel(hubNotificationChannel)
                it.createNotificationChannel(policyNotificationChannel)
            }
        }

        // Logged last so that AnalyticsLogger.initialize has already run.
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.APP_LAUNCH)
    }

    abstract fun getPushManager(): TokenProvider

    private inner class CrashlyticsLogTree : Timber.Tree() {

        private val priorityKey = "priority"
        private val tagKey = "tag"
        private val messageKey = "message"

        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        ) {
            // Only WARN, ERROR and ASSERT pass this check and reach Crashlytics.
            if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
                return
            }

            // With no throwable, wrapping the message in a new Exception still produces a
            // non-fatal report with a stack trace taken here.
            val exception = t ?: Exception(message)
            val crashlytics = FirebaseCrashlytics.getInstance()

            // Custom keys hold only their latest value, so each report carries the priority, tag
            // and message of the latest call; tag is skipped when null, which leaves the previous
            // value in place.
            crashlytics.setCustomKey(priorityKey, priority)
            tag?.let { crashlytics.setCustomKey(tagKey, it) }
            crashlytics.setCustomKey(messageKey, message)

            crashlytics.recordException(exception)
        }
    }
}
