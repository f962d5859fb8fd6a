package app.di;

import android.app.Application;

import com.talvalor.BaseProtectApplication;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the application: holds the one DaggerAppComponent and injects the application with it
 * in onCreate, before the subclass reads its fields. Hilt's component managers reach the component
 * through generatedComponent(), so activities, fragments, services and receivers all share it.
 */
public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {
  private volatile BaseApplicationComponent component;

  private final Object componentLock = new Object();

  @Override
  public final BaseApplicationComponent generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = DaggerAppComponent.builder().setModule(new ApplicationContextModule(this)).build();
        }
      }
    }
    return component;
  }

  @Override
  public void onCreate() {
    generatedComponent().inject(UnsafeCasts.<BaseProtectApplication>unsafeCast(this));
    super.onCreate();
  }
}
