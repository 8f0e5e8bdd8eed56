package org.jalrenor.common;

/**
 * The wall clock, in one place.
 */
public final class ClockUtils {
    private ClockUtils() {
    }

    public static long epochMillis() {
        return System.currentTimeMillis();
    }
}
