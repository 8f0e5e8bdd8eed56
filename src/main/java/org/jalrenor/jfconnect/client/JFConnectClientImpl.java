/*
 * Builds one JFConnect client from a builder. After validating the settings, it creates a
 * TokenHolder shared by an HTTP and a gRPC transport, three auto-updating caches scheduled on one
 * executor, and facade clients over those caches and the HTTP transport. init() loads entitlements
 * always and loads messages and metrics config only when enabled. close() closes the transports
 * and caches in a fixed order, logs each failure without stopping, and shuts down the executor
 * only when it is not shared. The tenant id, null for single-tenant use, goes only to the two
 * transports.
 */
package org.jalrenor.jfconnect.client;

import com.google.common.base.Strings;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.common.ArgUtils;
import org.jalrenor.jfconnect.client.grpc.GrpcClient;
import org.jalrenor.jfconnect.client.http.HttpClient;
import org.jalrenor.jfconnect.client.token.TokenHolder;

@Slf4j
public class JFConnectClientImpl implements JFConnectClient {

    private final HttpClient httpClient;
    private final GrpcClient grpcClient;
    private final EntitlementsAutoUpdatingCache entitlementsCache;
    private final MessagesAutoUpdatingCache messagesCache;
    private final MetricsConfigAutoUpdatingCache metricsConfigAutoUpdatingCache;
    private final StoreClientImpl storeClient;
    private final SystemClientImpl systemClient;
    private final EntitlementsClientImpl entitlementsClient;
    private final MessagesClientImpl messagesClient;
    private final MetricsConfigClientImpl metricsConfigClient;
    private final CasClientImpl casClient;
    /**
     * Used here only in the init() log message.
     */
    private final long initStartupGrpcStartupGraceMs;
    private final boolean enableMsgClient;
    private final boolean enableMetricsConfigClient;
    private final boolean isExecutorShared;

    private final ScheduledExecutorService executor;
    /**
     * Closed in list order: HTTP, gRPC, then the entitlements, messages and metrics caches.
     */
    private final List<AutoCloseable> closeables;

    /**
     * Use the client with default options
     */
    JFConnectClientImpl(JFConnectClientBuilder builder) {
        this(builder, null);
    }

    /**
     * Use the client with default options
     *
     * @param tenantId - tenant id mostly used by JFconnect multi-tenant clients
     */
    JFConnectClientImpl(JFConnectClientBuilder builder, String tenantId) {
        // By default each client gets its own single-thread scheduler, which all three caches
        // share.
        this(builder, tenantId, Executors.newScheduledThreadPool(1));
    }

    /**
     * Use the client with the given executor
     *
     * @param tenantId - tenant id mostly used by JFconnect multi-tenant clients
     * @param executor - executor of JFconnect Client to be used
     */
    JFConnectClientImpl(JFConnectClientBuilder builder, String tenantId, ScheduledExecutorService executor) {
        // Validation runs before any transport or cache is built.
        validateConfiguration(builder);

        // The same TokenHolder instance is handed to both transports.
        var tokenHolder = new TokenHolder(builder, builder.getServiceId());
        this.httpClient = new HttpClient(builder, tokenHolder, tenantId, builder.getNodeId(), builder.getServiceId());
        this.grpcClient = new GrpcClient(builder, tokenHolder, tenantId, builder.getNodeId(), builder.getServiceId());

        // The entitlements cache is the only cache given the whole builder and both transports.
        // The other two caches get only their interval and gRPC.
        this.entitlementsCache = new EntitlementsAutoUpdatingCache(builder, grpcClient, httpClient, executor);
        this.messagesCache = new MessagesAutoUpdatingCache(builder.getMessagesCacheRefreshIntervalMillis(), grpcClient, executor);
        this.metricsConfigAutoUpdatingCache = new MetricsConfigAutoUpdatingCache(builder.getMetricsConfigCacheRefreshIntervalMillis(), grpcClient, executor);
        this.entitlementsClient = new EntitlementsClientImpl(entitlementsCache);
        this.messagesClient = new MessagesClientImpl(messagesCache);
        // The metrics config client reads the entitlements cache as well as its own.
        this.metricsConfigClient = new MetricsConfigClientImpl(metricsConfigAutoUpdatingCache, entitlementsCache);
        this.systemClient = new SystemClientImpl(httpClient);
        this.storeClient = new StoreClientImpl(httpClient);
        this.casClient = new CasClientImpl(httpClient);
        this.initStartupGrpcStartupGraceMs = builder.getMinimalStartupGraceMillis();
        this.enableMsgClient = builder.getEnableMsgClient();
        this.enableMetricsConfigClient = builder.getEnableMetricsConfigClient();
        this.isExecutorShared = builder.isExecutorShared();

        this.executor = executor;

        // The cast fixes the stream's element type so toList() yields a List<AutoCloseable>.
        this.closeables = Stream.of(httpClient, grpcClient, entitlementsCache, messagesCache, metricsConfigAutoUpdatingCache)
                .map(AutoCloseable.class::cast)
                .toList();
    }

    /**
     * Checks run in order, and the first failing one aborts construction with its message. Expiry,
     * connections and both timeouts must be positive, so zero is rejected.
     */
    private void validateConfiguration(JFConnectClientBuilder builder) {
        ArgUtils.requireNonNull(builder.getTokenProvider(), "JFConnect must have a valid Token Provider");
        ArgUtils.requireNonBlank(builder.getServiceId(), "JFConnect must have a valid Service Id");
        ArgUtils.requireNonBlank(builder.getNodeId(), "JFConnect must have a valid Node Id");
        ArgUtils.requirePositive(builder.getAuthTokenExpirySecs(), "JFConnect must have a positive token expiry");
        ArgUtils.requirePositive(builder.getMaxConnections(), "JFConnect must have a positive max connections");
        ArgUtils.requirePositive(builder.getConnectionTimeoutMillis(), "JFConnect must have a positive connection timeout");
        ArgUtils.requirePositive(builder.getRequestTimeoutMillis(), "JFConnect must have a positive socket timeout");
        validateServerUrlConfig(builder);
    }

    /**
     * Example: a remote URL with the default port 8046 and host "localhost" passes, but the same
     * URL with port 9000 throws. Changing the router away from its defaults signals that it was
     * set.
     */
    private static void validateServerUrlConfig(JFConnectClientBuilder builder) {
        // A fresh builder used only as the source of the default router host and port.
        var builderWithDefaultValues = JFConnectClientBuilderImpl.newBuilder();
        if (!Strings.isNullOrEmpty(builder.remoteJFLinkServerUrl()) &&
            (
                    builder.getRouterPort() != builderWithDefaultValues.getRouterPort() ||
                            !builder.getRouterUrl().equals(builderWithDefaultValues.getRouterUrl())
            )) {
            throw new IllegalArgumentException("JFConnect must not have both remoteJFLinkServerUrl and routerUrl/port set");
        }
    }

    /**
     * Initialize the entitlements client and, when enabled, the messages and metrics config clients.
     * This can block for more than the minimal startup grace period.
     */
    public void init() {

        log.info("Initializing the JFConnect client, this action can block for more than [{}] millis",
                initStartupGrpcStartupGraceMs);
        // Entitlements are always initialised; the other two clients only when their flags were
        // set on the builder.
        this.entitlementsClient.init();
        if (enableMsgClient) {
            this.messagesClient.init();
        }
        if (enableMetricsConfigClient) {
            this.metricsConfigClient.init();
        }
        log.info("JFConnect client initialized");
    }

    public SystemClient system() {
        return this.systemClient;
    }

    public EntitlementsClient entitlements() {
        return this.entitlementsClient;
    }

    public MessagesClient messages() {
        return this.messagesClient;
    }

    public MetricsConfigClient metricsConfig() {
        return this.metricsConfigClient;
    }

    public StoreClient store() {
        return this.storeClient;
    }

    public CasClient cas() {
        return this.casClient;
    }


    /**
     * A single client has no per-tenant clients to close.
     */
    public void close(String tenantId) {
        throw new UnsupportedOperationException("Close operation is not supported");
    }

    public void close() {
        // Each close runs in its own try, so one failing closeable does not stop the rest.
        this.closeables.forEach(closeable -> {
            try {
                closeable.close();
            } catch (Exception e) {
                log.error("Failed to close {}", closeable.getClass().getSimpleName(), e);
            }
        });
        // shutdown() stops new tasks without waiting for running ones. A shared executor is left
        // for its owner to stop.
        if (!this.isExecutorShared) {
            this.executor.shutdown();
        }
    }
}
