/*
 * Immutable description of one HTTP call, read through Lombok getters. The static factories fix
 * the method and the relative path. The Builder adds an optional body with its charset and a
 * content type. HttpRequest.fromRestRequest turns it into an Apache request against a base URL.
 */
package org.jalrenor.client.http;

import java.nio.charset.Charset;

import lombok.Getter;

/**
 * A request against a path relative to a base URL.
 */
@Getter
public class RestRequest {
    /**
     * Only ever "GET", "POST" or "DELETE", set by the factories.
     */
    private final String method;
    private final String path;
    private final String body;
    private final Charset charset;
    private final String contentType;

    /**
     * Copies the builder's fields once, so later builder changes leave a built request untouched.
     */
    private RestRequest(Builder builder) {
        this.method = builder.method;
        this.path = builder.path;
        this.body = builder.body;
        this.charset = builder.charset;
        this.contentType = builder.contentType;
    }

    public static Builder get(String path) {
        return new Builder("GET", path);
    }

    public static Builder post(String path) {
        return new Builder("POST", path);
    }

    public static Builder delete(String path) {
        return new Builder("DELETE", path);
    }

    /**
     * Method and path are final, while the other fields can be reset before each build().
     */
    public static class Builder {
        private final String method;
        private final String path;
        private String body;
        private Charset charset;
        private String contentType;

        private Builder(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /**
         * Body and charset are set together so the text always comes with the charset used to
         * encode it. A second call replaces both.
         */
        public Builder body(String body, Charset charset) {
            this.body = body;
            this.charset = charset;
            return this;
        }

        /**
         * Read only when a POST has a body.
         */
        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RestRequest build() {
            return new RestRequest(this);
        }
    }
}
