/*
 * HiltMfaActivity casts its component to this interface and injects itself.
 */
package com.talvalor.ui.mfa;

public interface MfaActivityInjector {
  void inject(MfaActivity activity);
}
