/*
 * Pairs an Apache client built by HttpBuilder with the RequestConfig it was given as its default.
 * Callers can then set that same config on each request, which is what HttpRequest.fromRestRequest
 * takes. execute and close pass straight through to the wrapped client.
 */
package org.jalrenor.client.http;

import java.io.Closeable;
import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * An Apache client together with the request config it was built with.
 */
public class CloseableHttpClientDecorator implements Closeable {
    private final CloseableHttpClient client;
    private final RequestConfig defaultRequestConfig;

    public CloseableHttpClientDecorator(CloseableHttpClient client, RequestConfig defaultRequestConfig) {
        this.client = client;
        this.defaultRequestConfig = defaultRequestConfig;
    }

    /**
     * The returned CloseableHttpResponse must be closed by the caller so its pooled connection is
     * released.
     */
    public CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    /**
     * This is the same object set as the client's default request config.
     */
    public RequestConfig getDefaultRequestConfig() {
        return defaultRequestConfig;
    }

    @Override
    public void close() throws IOException {
        client.close();
    }
}
