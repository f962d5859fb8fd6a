/*
 * Returns a constant fully qualified class name string for RoutingViewModel.
 */
package com.talvalor.ui.routing;

public final class RoutingViewModelKey {
  public static String getClassName() {
    return "com.talvalor.ui.routing.RoutingViewModel";
  }
}
