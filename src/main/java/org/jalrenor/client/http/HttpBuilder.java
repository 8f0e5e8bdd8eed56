/*
 * Collects timeouts, pool sizes and interceptors through chained setters. build() then creates a
 * pooled Apache client from them and wraps it together with its RequestConfig. Unset int settings
 * stay 0 and are passed to Apache unchanged; for the timeouts, Apache reads 0 as no timeout.
 */
package org.jalrenor.client.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Builds a pooled Apache HTTP client. A null interceptor is skipped.
 */
public class HttpBuilder {
    /**
     * Used twice: as the connect timeout and as the wait for a connection from the pool.
     */
    private int connectionTimeout;
    private int socketTimeout;
    private int maxTotalConnections;
    private int maxConnectionsPerRoute;
    private final List<HttpRequestInterceptor> requestInterceptors = new ArrayList<>();
    private final List<HttpResponseInterceptor> responseInterceptors = new ArrayList<>();

    public HttpBuilder connectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public HttpBuilder socketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public HttpBuilder maxTotalConnections(int maxTotalConnections) {
        this.maxTotalConnections = maxTotalConnections;
        return this;
    }

    public HttpBuilder maxConnectionsPerRoute(int maxConnectionsPerRoute) {
        this.maxConnectionsPerRoute = maxConnectionsPerRoute;
        return this;
    }

    public HttpBuilder addRequestInterceptor(HttpRequestInterceptor interceptor) {
        if (interceptor != null) {
            requestInterceptors.add(interceptor);
        }
        return this;
    }

    public HttpBuilder addResponseInterceptor(HttpResponseInterceptor interceptor) {
        if (interceptor != null) {
            responseInterceptors.add(interceptor);
        }
        return this;
    }

    public CloseableHttpClientDecorator build() {
        // Each build() makes a new connection manager, so two built clients never share a pool.
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
        connectionManager.setMaxTotal(maxTotalConnections);
        connectionManager.setDefaultMaxPerRoute(maxConnectionsPerRoute);
        // One value bounds both connecting and leasing. With connectionTimeout 5000, either step
        // may take up to 5 s.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(connectionTimeout)
                .setConnectionRequestTimeout(connectionTimeout)
                .setSocketTimeout(socketTimeout)
                .build();
        HttpClientBuilder builder = HttpClientBuilder.create()
                .setConnectionManager(connectionManager)
                .setDefaultRequestConfig(requestConfig);
        // addInterceptorLast keeps interceptors in the order they were added, with request and
        // response interceptors in separate chains.
        requestInterceptors.forEach(builder::addInterceptorLast);
        responseInterceptors.forEach(builder::addInterceptorLast);
        // The config is returned as well so callers can apply it per request.
        return new CloseableHttpClientDecorator(builder.build(), requestConfig);
    }
}
