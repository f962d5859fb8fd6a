package com.talvalor.ui

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of SplashActivity: injects its fields through the activity component as soon as a context
 * is available (before onCreate), as the Hilt*Activity bases do for the other screens.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Created on first use, without synchronisation.
     */
    private val componentManager by lazy(LazyThreadSafetyMode.NONE) { ActivityComponentManager(this) }

    init {
        // The cast throws for any subclass other than SplashActivity. The listener fires before
        // onCreate, so the fields are set by then.
        addOnContextAvailableListener { (generatedComponent() as SplashActivityInjector).inject(this as SplashActivity) }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
