/*
 * Returns a constant fully qualified class name string for ManualEntryViewModel.
 */
package com.talvalor.ui.manualentry;

public final class ManualEntryViewModelKey {
  public static String getClassName() {
    return "com.talvalor.ui.manualentry.ManualEntryViewModel";
  }
}
