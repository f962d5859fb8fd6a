/*
 * HiltQRScanActivity casts its component to this interface and injects itself.
 */
package com.talvalor.ui.scan;

public interface QRScanActivityInjector {
  void inject(QRScanActivity activity);
}
