package com.talvalor.ui.routing

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import binding.ProgressLayoutBinding
import com.talvalor.extensions.takeUntilDestroy
import com.talvalor.ui.main.MainActivity
import com.talvalor.ui.main.Outcome
import com.talvalor.protect.R
import app.ui.extensions.setContentViewBinding

class RoutingActivity : HiltRoutingActivity() {

    private val viewModel: RoutingViewModel by viewModels()

    private val viewBinding: ProgressLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        ProgressLayoutBinding.inflate(layoutInflater)
    }

    //==============================================================================
    // region Helpers
    //==============================================================================

    /** Android 6.0 or greater indicator */
    private val isAtLeastM: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Show the splash screen until the operation is completed.
     */
    private fun showSplash() {
        viewBinding.imageView.visibility = View.VISIBLE
        viewBinding.layout.visibility = View.VISIBLE
    }

    /**
     * For android below M we delay before moving to the main activity
     */
    private fun navigate(outcome: Outcome?) {
        // On M and above the splash screen API already covered the wait, so navigation is
        // immediate.
        if (isAtLeastM) {
            startMain(outcome)
        } else {
            // Below M the splash theme is shown instead, so a one second pause keeps it visible
            // before leaving.
            viewBinding.root.postDelayed({ startMain(outcome) }, 1000)
        }
    }

    /**
     * Show [MainActivity] and finish this activity
     */
    private fun startMain(outcome: Outcome?) {
        startActivity(MainActivity.newIntent(this, outcome))
        finish()
    }

    //==============================================================================
    // endregion
    //==============================================================================

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Install the splash screen on Android M and above, otherwise apply the splash theme
        val splashScreen: SplashScreen?
        if (isAtLeastM) {
            // Keep the SplashScreen around so it can be held on screen while loading
            splashScreen = installSplashScreen()
        } else {
            // The theme must be set before super.onCreate so it applies to the window.
            setTheme(R.style.splash)
            splashScreen = null
        }

        // installSplashScreen above has to run before this call.
        super.onCreate(savedInstanceState)
        setContentViewBinding(viewBinding)

        // The splash stays while the state is Initial; with no deep link that lasts about one
        // second, until Ready is emitted.
        splashScreen?.setKeepOnScreenCondition {
            viewModel.state.value is RoutingState.Initial
        }

        // Perform startup code
        viewModel.initialize()

        // Register device with intent deep link if it exists and record whether we came from a deep link
        viewModel.handleUri(intent.data)
        // Both intent and its data are checked, so only a present URI counts as a deep link.
        MainActivity.setFromDeeplink(intent != null && intent.data != null)

        // Watch state changes
        viewModel.state.takeUntilDestroy(this).subscribe { state ->
            when (state) {
                // Nothing to do; the splash is still covering the screen.
                RoutingState.Initial -> {
                }
                RoutingState.Ready -> {
                    // No attempt to register via deep link
                    navigate(null)
                }
                // Only reached on the deep link path; the logo and progress stay up until Complete
                // arrives.
                RoutingState.Loading -> {
                    // Attempt to register through parsed scheme
                    showSplash()
                }
                is RoutingState.Complete -> {
                    // Navigate to MainActivity with outcome from deep link
                    navigate(state.result)
                }
            }
        }

        // Change the progress bar visuals
        viewBinding.progressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.progressDrawable))
    }
}
