/*
 * Checked exception with a message and optional cause, so callers must catch or declare it.
 */
package org.jalrenor.jfconnect.client.exception;

public class RetryFailedException extends Exception {
    public RetryFailedException(String message) {
        super(message);
    }

    public RetryFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
