/*
 * Returns a constant fully qualified class name string for QRScanViewModel.
 */
package com.talvalor.ui.scan;

public final class QRScanViewModelKey {
  public static String getClassName() {
    return "com.talvalor.ui.scan.QRScanViewModel";
  }
}
