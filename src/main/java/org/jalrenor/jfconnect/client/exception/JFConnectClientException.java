/*
 * Unchecked base exception of the client; JFConnectClientNetworkException extends it with an HTTP
 * status.
 */
package org.jalrenor.jfconnect.client.exception;

public class JFConnectClientException extends RuntimeException {
    public JFConnectClientException(String message) {
        super(message);
    }

    public JFConnectClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
