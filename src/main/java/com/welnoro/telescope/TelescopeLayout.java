package com.welnoro.telescope;

import android.content.Context;
import android.content.Intent;

/**
 * The part of telescope's TelescopeLayout that the app calls: releasing the screen capture.
 */
public final class TelescopeLayout {
  private TelescopeLayout() {
  }

  /** Stops the projection service, should a capture have left it running. */
  public static void cleanUp(Context context) {
    // stopService returns false and does nothing when the service is not running.
    context.stopService(new Intent(context, TelescopeProjectionService.class));
  }
}
