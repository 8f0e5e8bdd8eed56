/*
 * Fluent settings for a JFConnect client. Each setter returns the builder for chaining and has a
 * matching reader, and create() builds the client from the collected values. Most readers use a
 * get or is prefix. remoteJFLinkServerUrl() and useRestAPIForEntitlements() instead read through
 * no-argument overloads of their setters.
 */
package org.jalrenor.jfconnect.client;

import java.util.function.Supplier;

import org.apache.http.protocol.HttpProcessor;

/**
 * Settings of a JFConnect client; JFConnectClientBuilderImpl.newBuilder() gives one.
 */
public interface JFConnectClientBuilder {
    JFConnectClient create();

    JFConnectClientBuilder routerPort(int routerPort);

    int getRouterPort();

    JFConnectClientBuilder routerUrl(String routerUrl);

    String getRouterUrl();

    JFConnectClientBuilder remoteJFLinkServerUrl(String remoteJFLinkServerUrl);

    /**
     * Reader overload of remoteJFLinkServerUrl(String), not a setter.
     */
    String remoteJFLinkServerUrl();

    JFConnectClientBuilder serviceId(String serviceId);

    String getServiceId();

    JFConnectClientBuilder nodeId(String nodeId);

    String getNodeId();

    /**
     * Seconds, unlike the millisecond settings below.
     */
    JFConnectClientBuilder authTokenExpirySecs(long tokenAuthExpirySecs);

    long getAuthTokenExpirySecs();

    JFConnectClientBuilder tokenProvider(TokenProvider tokenProvider);

    TokenProvider getTokenProvider();

    /**
     * Setter parameter and reader are both milliseconds.
     */
    JFConnectClientBuilder connectionTimeoutMillis(int connectTimeoutMillis);

    int getConnectionTimeoutMillis();

    JFConnectClientBuilder requestTimeoutMillis(int requestTimeoutMillis);

    int getRequestTimeoutMillis();

    JFConnectClientBuilder maxConnections(int maxConnections);

    int getMaxConnections();

    /**
     * The three refresh intervals are milliseconds, one per cached part.
     */
    JFConnectClientBuilder entitlementsCacheRefreshIntervalMillis(long intervalMillis);

    long getEntitlementsCacheRefreshIntervalMillis();

    JFConnectClientBuilder messagesCacheRefreshIntervalMillis(long intervalMillis);

    long getMessagesCacheRefreshIntervalMillis();

    JFConnectClientBuilder metricsConfigCacheRefreshIntervalMillis(long intervalMillis);

    long getMetricsConfigCacheRefreshIntervalMillis();

    JFConnectClientBuilder grpcRequestRetryIntervalMillis(long retryIntervalMillis);

    long getGrpcRequestRetryIntervalMillis();

    /**
     * Milliseconds; the example passes TimeUnit.SECONDS.toMillis(10), which is 10,000.
     */
    JFConnectClientBuilder clientMinimalStartupGraceMillis(long minimalStartupGraceMillis);

    long getMinimalStartupGraceMillis();

    /**
     * Same supplier type that TraceIdRequestInterceptor takes.
     */
    JFConnectClientBuilder traceHeaderSupplier(Supplier<String> traceIdSupplier);

    Supplier<String> getTraceHeaderSupplier();

    JFConnectClientBuilder httpProcessor(HttpProcessor httpProcessor);

    HttpProcessor getHttpProcessor();

    /**
     * The example turns this and enableMetricsConfig on before calling messages() and
     * metricsConfig().
     */
    JFConnectClientBuilder enableMsgClient(boolean enableMsgClient);

    boolean getEnableMsgClient();

    JFConnectClientBuilder enableMetricsConfig(boolean enableMetricsConfigClient);

    boolean getEnableMetricsConfigClient();

    /**
     * The reader is isExecutorShared, not getIsExecutorShared.
     */
    JFConnectClientBuilder setIsExecutorShared(boolean shared);

    boolean isExecutorShared();

    JFConnectClientBuilder useRestAPIForEntitlements(boolean useRestApiForEntitlements);

    /**
     * Reader overload of useRestAPIForEntitlements(boolean).
     */
    boolean useRestAPIForEntitlements();
}
