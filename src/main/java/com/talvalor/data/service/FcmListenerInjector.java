package com.talvalor.data.service;

/**
 * Implemented by the service component cast in HiltFcmListenerService.inject.
 */
public interface FcmListenerInjector {
  /**
   * Called once per service instance, from HiltFcmListenerService.inject during onCreate.
   */
  void injectFcmListener(FCMListenerService service);
}
