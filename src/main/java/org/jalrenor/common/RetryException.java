package org.jalrenor.common;

/**
 * Thrown by a Retryable to ask for another try.
 */
public class RetryException extends Exception {
    public RetryException(String message) {
        super(message);
    }
}
