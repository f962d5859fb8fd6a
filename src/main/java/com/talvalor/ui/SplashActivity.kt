/*
 * Shows a splash screen, then hands off to MainActivity. With no intent data, it opens
 * MainActivity after a one-second delay with no result. With a deep-link URI, it shows a progress
 * view, registers the device with that URI, and opens MainActivity with SUCCESS or FAILURE when
 * registration ends. Remote config is refreshed on every create.
 */
package com.talvalor.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.talvalor.protect.R
import com.talvalor.ui.main.Outcome as LaunchResult
import com.talvalor.ui.main.MainActivity
import binding.ActivitySplashBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber
import app.accounts.RegistrationApi as RegistrationManager
import app.accounts.RemoteConfigManager
import app.ui.extensions.setContentViewBinding

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    @Inject lateinit var registrationManager: RegistrationManager
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    /**
     * Inflated on first access; NONE skips locking because it is touched only on the main thread.
     */
    private val viewBinding: ActivitySplashBinding by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }
    private var disposables = CompositeDisposable()
    /**
     * Built during construction, so it posts to the main thread's looper; onDestroy removes its
     * pending messages.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewBinding(viewBinding)
        viewBinding.version.text = getString(R.string.version_short, "4.7.5")

        // True means a deep link is being handled, so registration, not the timer, opens
        // MainActivity.
        if (!handleDeepLink()) { handler.postDelayed({ openMain() }, 1000L) }
        remoteConfigManager.refreshConfig()

        viewBinding.progressBar.progressDrawable = AppCompatResources.getDrawable(this, R.drawable.circular_progressbar_large)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing an unfinished registration, or dropping the pending delay, means openMain is
        // never called if this activity is destroyed first.
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
    }

    private fun openMain(result: LaunchResult? = null) {
        startActivity(MainActivity.newIntent(this, result))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    private fun handleDeepLink() : Boolean {
        val data = intent?.data ?: return false
        // Set before registration starts, so it stays set whether registration succeeds or fails.
        MainActivity.setFromDeeplink(true)
        viewBinding.progressContainer.visibility = View.VISIBLE
        val disposable = registrationManager.registerDevice(data.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("RegistrationManager.onSuccess")
                    Handler().post {
                        viewBinding.progressContainer.visibility = View.GONE
                        openMain(LaunchResult.SUCCESS)
                    }
                },
                { e ->
                    Timber.e(e, "RegistrationManager.onError")
                    Handler().post {
                        viewBinding.progressContainer.visibility = View.GONE
                        openMain(LaunchResult.FAILURE)
                    }
                }
            )
        disposables.add(disposable)
        return true
    }
}
