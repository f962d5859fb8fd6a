/*
 * HiltMainActivity casts its component to this interface and passes itself here.
 */
package com.talvalor.ui.main;

public interface MainActivityInjector {
  void inject(MainActivity activity);
}
