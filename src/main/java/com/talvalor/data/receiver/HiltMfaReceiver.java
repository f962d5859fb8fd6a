/*
 * Injects MfaReceiver's fields from the application's component the first time onReceive runs, and
 * skips injection on later broadcasts. A subclass that overrides onReceive must call super first,
 * so that its fields are set before it uses them.
 */
package com.talvalor.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import app.di.BaseApplicationComponent;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for MfaReceiver that injects its fields from the application's component on the first
 * broadcast it receives.
 */
public abstract class HiltMfaReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    // Checked again under injectedLock, so two threads that pass the first check together inject
    // only once.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          BaseApplicationComponent component =
              (BaseApplicationComponent) BroadcastReceiverComponentManager.generatedComponent(context);
          component.inject(UnsafeCasts.<MfaReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
