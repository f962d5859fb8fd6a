package com.talvalor.ui.info;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.ToolbarActivity;

/**
 * Base for InfoActivity; injection is driven by the context-available callback.
 */
public abstract class HiltInfoActivity extends ToolbarActivity implements n5.b_2 {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Private lock so unrelated synchronization on the activity cannot contend with component
   * creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting so a repeated callback leaves fields as first injected.
   */
  private boolean injected = false;

  /**
   * Hooking the listener here makes sure fields are filled before subclass code uses them.
   */
  HiltInfoActivity() {
    this.registerInjectCallback();
  }

  private void registerInjectCallback() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Requires the generated component to implement InfoActivityInjector, else
      // ClassCastException.
      InfoActivityInjector injector = (InfoActivityInjector) m();
      // Only valid when the runtime class is InfoActivity.
      InfoActivity unsafeInfoActivity = (InfoActivity) n5.d_2.a(this);
      injector.inject(unsafeInfoActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object m() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Volatile field plus second check inside the lock yields exactly one manager even under
   * concurrent first calls.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
