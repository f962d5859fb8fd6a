package app.di

import android.app.Application
import android.content.Context
import app.modules.FeatureFlags
import app.util.DeviceKeyguard
import app.util.Executors
import app.util.RootChecker
import app.util.Schedulers
import com.google.gson.Gson

// The app-scoped bindings of DaggerAppComponent that no other module provides.

object ContextModule {
    @JvmStatic
    fun provideContext(application: Application): Context = application
}

object ExecutorsModule {
    @JvmStatic
    fun provideExecutors() = Executors()
}

object SchedulersModule {
    @JvmStatic
    fun provideSchedulers() = Schedulers()
}

object GsonModule {
    @JvmStatic
    fun provideGson() = Gson()
}

object DeviceKeyguardModule {
    @JvmStatic
    fun provideDeviceKeyguard(context: Context) = DeviceKeyguard(context)
}

object RootCheckerModule {
    @JvmStatic
    fun provideRootChecker() = RootChecker()
}

object FeatureFlagsModule {
    @JvmStatic
    fun provideFeatureFlags() = FeatureFlags()
}
