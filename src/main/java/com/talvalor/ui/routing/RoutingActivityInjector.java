/*
 * HiltRoutingActivity casts its component to this type and passes itself in.
 */
package com.talvalor.ui.routing;

public interface RoutingActivityInjector {
  void inject(RoutingActivity activity);
}
