/*
 * Collects the JFConnect client settings through chainable setters, each of which stores one value
 * and returns the same builder, plus getters that read the values back. Defaults come from the
 * field initializers: 20 connections, a 30-second refresh for the entitlements, messages and
 * metrics caches, a 2-second connect timeout, a 15-second request timeout, a 1-second gRPC retry,
 * a 3-minute startup grace, a 2-hour token expiry, and router localhost:8046. No values are
 * checked here. create() hands the builder itself to JFConnectClientImpl, which validates it.
 * newBuilder(builder) copies all 21 settings from another builder into a fresh one, so a caller
 * can override a few settings without touching the source.
 */
package org.jalrenor.jfconnect.client;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.apache.http.protocol.HttpProcessor;

public class JFConnectClientBuilderImpl implements JFConnectClientBuilder {
    private int maxConnections = 20;
    /**
     * Named "Update", but set and read only through entitlementsCacheRefreshIntervalMillis and
     * getEntitlementsCacheRefreshIntervalMillis.
     */
    private long entitlementsCacheUpdateIntervalMillis = TimeUnit.SECONDS.toMillis(30);
    private long messagesCacheRefreshIntervalMillis = TimeUnit.SECONDS.toMillis(30);
    private long metricsCacheRefreshIntervalMillis = TimeUnit.SECONDS.toMillis(30);
    /**
     * The cast to int is lossless here because 2 seconds is 2000 ms; the request timeout below
     * gets the same cast for 15000 ms.
     */
    private int connectionTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(2);
    private int requestTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(15);
    private long grpcRetryIntervalMillis = TimeUnit.SECONDS.toMillis(1);
    private long minimalStartupGraceMillis = TimeUnit.MINUTES.toMillis(3);
    /**
     * Kept in seconds, unlike the millisecond fields: 2 hours is 7200. JFConnectClientImpl
     * requires it to be positive.
     */
    private long tokenAuthExpirySecs = TimeUnit.HOURS.toSeconds(2);
    /**
     * Together with routerUrl it forms "localhost:8046" in JFLinkServerURLUtil.
     * JFConnectClientImpl compares both values against a fresh builder's defaults to tell whether
     * the router was set explicitly.
     */
    private int routerPort = 8046;
    private String routerUrl = "localhost";
    /**
     * Null or empty means the router host and port are used. Setting this together with a
     * non-default router host or port makes client construction fail.
     */
    private String remoteJFLinkServerUrl = null;
    /**
     * serviceId, nodeId and tokenProvider have no default. Validation requires non-blank ids and a
     * non-null provider, so they must be set before create().
     */
    private String serviceId;
    private String nodeId;
    private TokenProvider tokenProvider;
    private Supplier<String> traceIdSupplier;
    private HttpProcessor httpProcessor;
    /**
     * These four flags default to false: init() skips the messages and metrics clients, the
     * client's close() shuts down its executor, and entitlements use whatever path the
     * entitlements cache picks for false.
     */
    private boolean enableMsgClient;
    private boolean enableMetricsConfigClient;
    private boolean isExecutorShared;
    private boolean useRestApiForEntitlements;

    public static JFConnectClientBuilder newBuilder() {
        return new JFConnectClientBuilderImpl();
    }

    /**
     * Copies references, so the token provider, trace supplier and HttpProcessor objects are
     * shared with the source builder. JFConnectMTClient uses this copy per tenant and then
     * replaces serviceId, tokenProvider and nodeId.
     */
    public static JFConnectClientBuilder newBuilder(JFConnectClientBuilder builder) {
        return new JFConnectClientBuilderImpl()
                .routerPort(builder.getRouterPort())
                .routerUrl(builder.getRouterUrl())
                .remoteJFLinkServerUrl(builder.remoteJFLinkServerUrl())
                .serviceId(builder.getServiceId())
                .nodeId(builder.getNodeId())
                .authTokenExpirySecs(builder.getAuthTokenExpirySecs())
                .tokenProvider(builder.getTokenProvider())
                .connectionTimeoutMillis(builder.getConnectionTimeoutMillis())
                .requestTimeoutMillis(builder.getRequestTimeoutMillis())
                .maxConnections(builder.getMaxConnections())
                .entitlementsCacheRefreshIntervalMillis(builder.getEntitlementsCacheRefreshIntervalMillis())
                .messagesCacheRefreshIntervalMillis(builder.getMessagesCacheRefreshIntervalMillis())
                .metricsConfigCacheRefreshIntervalMillis(builder.getMetricsConfigCacheRefreshIntervalMillis())
                .grpcRequestRetryIntervalMillis(builder.getGrpcRequestRetryIntervalMillis())
                .clientMinimalStartupGraceMillis(builder.getMinimalStartupGraceMillis())
                .traceHeaderSupplier(builder.getTraceHeaderSupplier())
                .httpProcessor(builder.getHttpProcessor())
                .enableMsgClient(builder.getEnableMsgClient())
                .enableMetricsConfig(builder.getEnableMetricsConfigClient())
                .setIsExecutorShared(builder.isExecutorShared())
                .useRestAPIForEntitlements(builder.useRestAPIForEntitlements());
    }

    /**
     * Construction validates the settings and builds the transports and caches, but does not call
     * init() on the returned client.
     */
    public JFConnectClient create() {
        return new JFConnectClientImpl(this);
    }

    public JFConnectClientBuilder routerPort(int routerPort) {
        this.routerPort = routerPort;
        return this;
    }

    @Override
    public int getRouterPort() {
        return this.routerPort;
    }

    @Override
    public JFConnectClientBuilder routerUrl(String routerUrl) {
        this.routerUrl = routerUrl;
        return this;
    }

    @Override
    public String getRouterUrl() {
        return this.routerUrl;
    }

    public JFConnectClientBuilder remoteJFLinkServerUrl(String remoteJFLinkServerUrl) {
        this.remoteJFLinkServerUrl = remoteJFLinkServerUrl;
        return this;
    }

    @Override
    public String remoteJFLinkServerUrl() {
        return remoteJFLinkServerUrl;
    }

    @Override
    public JFConnectClientBuilder serviceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public JFConnectClientBuilder nodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public long getAuthTokenExpirySecs() {
        return tokenAuthExpirySecs;
    }

    /**
     * Stores into tokenAuthExpirySecs; the value is in seconds, not milliseconds.
     */
    public JFConnectClientBuilder authTokenExpirySecs(long tokenAuthExpirySecs) {
        this.tokenAuthExpirySecs = tokenAuthExpirySecs;
        return this;
    }

    @Override
    public JFConnectClientBuilder tokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    @Override
    public JFConnectClientBuilder connectionTimeoutMillis(int connectTimeoutMillis) {
        this.connectionTimeoutMillis = connectTimeoutMillis;
        return this;
    }

    @Override
    public int getConnectionTimeoutMillis() {
        return connectionTimeoutMillis;
    }

    @Override
    public JFConnectClientBuilder requestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
        return this;
    }

    @Override
    public int getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    @Override
    public JFConnectClientBuilder maxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    @Override
    public int getMaxConnections() {
        return maxConnections;
    }

    @Override
    public JFConnectClientBuilder entitlementsCacheRefreshIntervalMillis(long intervalMillis) {
        this.entitlementsCacheUpdateIntervalMillis = intervalMillis;
        return this;
    }

    @Override
    public long getEntitlementsCacheRefreshIntervalMillis() {
        return this.entitlementsCacheUpdateIntervalMillis;
    }

    @Override
    public JFConnectClientBuilder messagesCacheRefreshIntervalMillis(long intervalMillis) {
        this.messagesCacheRefreshIntervalMillis = intervalMillis;
        return this;
    }

    @Override
    public JFConnectClientBuilder metricsConfigCacheRefreshIntervalMillis(long intervalMillis) {
        this.metricsCacheRefreshIntervalMillis = intervalMillis;
        return this;
    }

    @Override
    public long getMessagesCacheRefreshIntervalMillis() {
        return this.messagesCacheRefreshIntervalMillis;
    }

    @Override
    public long getMetricsConfigCacheRefreshIntervalMillis() {
        return this.metricsCacheRefreshIntervalMillis;
    }

    @Override
    public JFConnectClientBuilder grpcRequestRetryIntervalMillis(long retryIntervalMillis) {
        this.grpcRetryIntervalMillis = retryIntervalMillis;
        return this;
    }

    @Override
    public long getGrpcRequestRetryIntervalMillis() {
        return this.grpcRetryIntervalMillis;
    }

    @Override
    public JFConnectClientBuilder clientMinimalStartupGraceMillis(long minimalStartupGraceMillis) {
        this.minimalStartupGraceMillis = minimalStartupGraceMillis;
        return this;
    }

    @Override
    public long getMinimalStartupGraceMillis() {
        return this.minimalStartupGraceMillis;
    }

    @Override
    public JFConnectClientBuilder traceHeaderSupplier(Supplier<String> traceIdSupplier) {
        this.traceIdSupplier = traceIdSupplier;
        return this;
    }

    @Override
    public Supplier<String> getTraceHeaderSupplier() {
        return traceIdSupplier;
    }

    @Override
    public JFConnectClientBuilder httpProcessor(HttpProcessor httpProcessor) {
        this.httpProcessor = httpProcessor;
        return this;
    }

    @Override
    public HttpProcessor getHttpProcessor() {
        return this.httpProcessor;
    }

    @Override
    public JFConnectClientBuilder enableMsgClient(boolean enableMsgClient) {
        this.enableMsgClient = enableMsgClient;
        return this;
    }

    @Override
    public boolean getEnableMsgClient() {
        return enableMsgClient;
    }

    @Override
    public JFConnectClientBuilder enableMetricsConfig(boolean enableMetricsConfigClient) {
        this.enableMetricsConfigClient = enableMetricsConfigClient;
        return this;
    }

    @Override
    public boolean getEnableMetricsConfigClient() {
        return enableMetricsConfigClient;
    }

    @Override
    public boolean isExecutorShared() {
        return isExecutorShared;
    }

    @Override
    public JFConnectClientBuilder setIsExecutorShared(boolean shared) {
        isExecutorShared = shared;
        return this;
    }

    public JFConnectClientBuilder useRestAPIForEntitlements(boolean useRestApiForEntitlements) {
        this.useRestApiForEntitlements = useRestApiForEntitlements;
        return this;
    }

    @Override
    public boolean useRestAPIForEntitlements() {
        return useRestApiForEntitlements;
    }
}
