/*
 * Counts consecutive errors until reset. hasExceededThreshold turns true once the count reaches
 * the threshold, for example on the third increment when the threshold is 3.
 */
package org.jalrenor.jfconnect.client.util;

import lombok.Getter;

@Getter
public class ErrorCount {
    private int consecutiveErrorCount = 0;
    private static final int DEFAULT_ERROR_THRESHOLD = 10;
    private final int errorThreshold;

    public ErrorCount(int errorThreshold) {
        // A zero or negative argument gives a threshold of 10.
        this.errorThreshold = (errorThreshold > 0) ? errorThreshold : DEFAULT_ERROR_THRESHOLD;
    }

    public void incrementError() {
        consecutiveErrorCount++;
    }

    public void reset() {
        consecutiveErrorCount = 0;
    }

    public boolean hasExceededThreshold() {
        return consecutiveErrorCount >= errorThreshold;
    }
}
