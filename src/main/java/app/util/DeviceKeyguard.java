package app.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells whether the device is protected by a secure lock screen (PIN, pattern or password), as
 * KeyguardManager reports it. The callers ask this one question under several names; written in
 * Java so that Kotlin callers can read each as a property as well as call it.
 */
public class DeviceKeyguard {
    private final KeyguardManager keyguardManager;

    public DeviceKeyguard(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public boolean isDeviceSecure() {
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    public boolean isSecure() {
        return isDeviceSecure();
    }

    public boolean isKeyguardSecure() {
        return isDeviceSecure();
    }

    /** A device credential can only be confirmed when a secure lock screen is set. */
    public boolean isAvailable() {
        return isDeviceSecure();
    }

    public boolean isAuthenticated() {
        return isDeviceSecure();
    }

    public boolean invoke() {
        return isDeviceSecure();
    }

    public static boolean isSecure(Context context) {
        return new DeviceKeyguard(context).isDeviceSecure();
    }
}
