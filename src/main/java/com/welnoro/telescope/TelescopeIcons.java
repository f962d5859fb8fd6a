package com.welnoro.telescope;

/**
 * Icons of the telescope notification.
 */
final class TelescopeIcons {
  /**
   * A platform drawable, so no app resource is needed.
   */
  static final int SMALL_ICON = android.R.drawable.ic_menu_camera;

  private TelescopeIcons() {
  }
}
