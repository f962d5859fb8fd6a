/*
 * Gives TrueTime a disk cache interface that never has a cache behind it. Each read or write first
 * calls warnUnavailable, which always returns true, so reads return 0 or false and writes return
 * early.
 */
package com.instacart.library.truetime;

import cache.CacheInterface;

class DiskCacheStrategy {
    private static final String TAG = "a";

    /**
     * Logs the warning and returns true unconditionally, and callers use it as an early-exit
     * guard.
     */
    private boolean warnUnavailable() {
        TrueTimeLog.warn(TAG, "Cannot use disk caching strategy for TrueTime. CacheInterface unavailable");
        return true;
    }

    void writeToDisk(TrueTimeInfo info) {
        if (warnUnavailable()) return;

        long sntpTime = info.getSntpTime();
        long deviceTime = info.getDeviceTime();
        TrueTimeLog.debug(TAG, String.format("Caching true time info to disk sntp [%s] device [%s] boot [%s]", sntpTime, deviceTime, sntpTime - deviceTime));
        // Unreachable: no cache is ever available
        throw null;
    }

    /**
     * Passes null, so clearCache skips the clear and nothing happens.
     */
    void clear() {
        clearCache(null);
    }

    void clearCache(CacheInterface cache) {
        if (cache != null) {
            cache.clear();
        }
    }

    long getCachedSntpTime() {
        if (warnUnavailable()) return 0;

        // Unreachable: no cache is ever available
        throw null;
    }

    long getCachedDeviceTime() {
        if (warnUnavailable()) return 0;

        // Unreachable: no cache is ever available
        throw null;
    }

    boolean isCached() {
        if (warnUnavailable()) return false;

        // Unreachable: no cache is ever available
        throw null;
    }
}
