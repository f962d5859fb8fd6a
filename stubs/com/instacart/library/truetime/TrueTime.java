// Stand-in for com.github.instacart:truetime-android, which the registries do not serve: only the
// members the app calls. There is no time server here, so the time is the device's clock.
package com.instacart.library.truetime;

import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();

    public static TrueTime build() {
        return INSTANCE;
    }

    /** The library would sync with an NTP server here; the device's clock needs no setup. */
    public void initialize() {
    }

    /**
     * Works before initialize, unlike TrueTime, which throws IllegalStateException.
     */
    public static Date now() {
        return new Date();
    }
}
