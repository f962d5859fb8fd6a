/*
 * HiltManualEntryActivity casts its component to this type before injecting itself.
 */
package com.talvalor.ui.manualentry;

public interface ManualEntryActivityInjector {
  void inject(ManualEntryActivity activity);
}
