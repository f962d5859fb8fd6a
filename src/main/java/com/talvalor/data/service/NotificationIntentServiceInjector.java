package com.talvalor.data.service;

/**
 * Implemented by the service component cast in HiltNotificationIntentService.inject.
 */
public interface NotificationIntentServiceInjector {
  /**
   * Fills NotificationIntentService's fields. It is called once per instance, from onCreate.
   */
  void injectNotificationIntentService(NotificationIntentService service);
}
