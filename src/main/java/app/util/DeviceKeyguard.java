package app.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells whether the device is protected by a secure lock screen (PIN, pattern or password), as
 * KeyguardManager reports it. A device credential can only be confirmed when one is set. Written
 * in Java so that Kotlin callers can read isDeviceSecure as a property as well as call it.
 */
public class DeviceKeyguard {
    private final KeyguardManager keyguardManager;

    public DeviceKeyguard(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public boolean isDeviceSecure() {
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    public static boolean isSecure(Context context) {
        return new DeviceKeyguard(context).isDeviceSecure();
    }
}
