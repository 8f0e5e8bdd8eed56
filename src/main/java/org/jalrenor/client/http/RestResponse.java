package org.jalrenor.client.http;

public interface RestResponse {
    int getStatusCode();

    /**
     * The body decoded as text; empty when there is none.
     */
    String getBodyAsString();

    /**
     * True for a 2xx status.
     */
    boolean isSuccessful();
}
