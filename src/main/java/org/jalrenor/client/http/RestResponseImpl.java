/*
 * Keeps the status, raw body bytes and charset of a response. It decodes the bytes to text anew on
 * each getBodyAsString call.
 */
package org.jalrenor.client.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Bytes and charset may be null: no body reads as empty, and no charset as UTF-8.
 */
public class RestResponseImpl implements RestResponse {
    private final int statusCode;
    private final byte[] body;
    private final Charset charset;

    public RestResponseImpl(int statusCode, byte[] body, Charset charset) {
        this.statusCode = statusCode;
        this.body = body;
        this.charset = charset;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getBodyAsString() {
        return body == null ? "" : new String(body, charset == null ? StandardCharsets.UTF_8 : charset);
    }

    @Override
    public boolean isSuccessful() {
        // Half-open range: 200 and 299 are successful, while 199 and 300 are not.
        return statusCode >= 200 && statusCode < 300;
    }
}
