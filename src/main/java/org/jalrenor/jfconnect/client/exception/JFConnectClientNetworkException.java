package org.jalrenor.jfconnect.client.exception;

import lombok.Getter;

/**
 * A failed exchange with the server; keeps the HTTP status when there was one (0 otherwise).
 */
@Getter
public class JFConnectClientNetworkException extends JFConnectClientException {
    private final int statusCode;

    public JFConnectClientNetworkException(String message) {
        this(message, 0);
    }

    public JFConnectClientNetworkException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public JFConnectClientNetworkException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
    }
}
