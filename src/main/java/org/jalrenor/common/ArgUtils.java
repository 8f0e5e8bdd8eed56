/*
 * Static checks that return the checked value, so a check can be written inline in an assignment.
 */
package org.jalrenor.common;

import org.apache.commons.lang3.StringUtils;

/**
 * Argument checks that throw IllegalArgumentException with the caller's message.
 */
public final class ArgUtils {
    private ArgUtils() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Uses StringUtils.isBlank, so null, "" and whitespace such as "  " all fail.
     */
    public static String requireNonBlank(String value, String message) {
        if (StringUtils.isBlank(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Zero fails as well as negatives. Unlike the other checks, it returns nothing.
     */
    public static void requirePositive(long value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message);
        }
    }
}
