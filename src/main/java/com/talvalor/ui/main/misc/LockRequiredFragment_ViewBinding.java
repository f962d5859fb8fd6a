package com.talvalor.ui.main.misc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvalor.protect.R;

/**
 * The binding ButterKnife.bind looks up for LockRequiredFragment (by the name
 * LockRequiredFragment_ViewBinding): kept by hand in the form butterknife-compiler generates, like
 * the app's Hilt and Dagger classes.
 */
public class LockRequiredFragment_ViewBinding implements Unbinder {
  private LockRequiredFragment target;

  private View viewEnableLockButton;

  @UiThread
  public LockRequiredFragment_ViewBinding(final LockRequiredFragment target, View source) {
    this.target = target;
    // Throws if the layout has no enable_lock_button. The quoted method name only feeds that error
    // message.
    View view = Utils.findRequiredView(source, R.id.enable_lock_button, "method 'enableLockScreenClicked'");
    viewEnableLockButton = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a double
    // tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableLockScreenClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing target means the fragment is no longer reachable through
    // this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // The listener holds the fragment, so it is removed along with the view reference.
    viewEnableLockButton.setOnClickListener(null);
    viewEnableLockButton = null;
  }
}
