/*
 * Multi-tenant JFConnectClient that keeps one JFConnectClientImpl per tenant id in a concurrent
 * map and creates it lazily. Each facade call asks the suppliers for the current tenant, service
 * and node ids, builds a per-tenant copy of the base builder with those ids and a tenant-wrapped
 * token provider, and delegates to that tenant's client. Tenants share one executor only when the
 * base builder marks it shared; otherwise each tenant gets its own. close(tenantId) removes and
 * closes one tenant. closeAll() closes every tenant and then shuts down this object's executor.
 */
package org.jalrenor.jfconnect.client;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.common.ArgUtils;
import org.jalrenor.jfconnect.client.token.TenantContextTokenProvider;

@Slf4j
public class JFConnectMTClient implements JFConnectClient {

    private final ConcurrentHashMap<String, JFConnectClientImpl> jfConnectClients = new ConcurrentHashMap<>();
    /**
     * Taken only by close(tenantId), so it serialises removals with each other but not with client
     * creation.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Supplier<String> tenantIdSupplier;
    private final Supplier<String> nodeIdSupplier;
    private final Supplier<String> serviceIdSupplier;
    private final JFConnectClientBuilder clientBuilder;
    private final ScheduledExecutorService executor;
    private final Supplier<TokenProvider> tokenProviderSupplier;

    /**
     * Without explicit suppliers, the node id, service id and token provider come from the base
     * builder on every call.
     */
    public JFConnectMTClient(JFConnectClientBuilder builder, Supplier<String> tenantIdSupplier) {
        this(
                builder,
                tenantIdSupplier,
                builder::getNodeId,
                builder::getServiceId,
                builder::getTokenProvider
        );
    }

    public JFConnectMTClient(JFConnectClientBuilder builder,
                             Supplier<String> tenantIdSupplier,
                             Supplier<String> nodeIdSupplier,
                             Supplier<String> serviceIdSupplier,
                             Supplier<TokenProvider> tokenProviderSupplier) {
        this(
                builder,
                tenantIdSupplier,
                nodeIdSupplier,
                serviceIdSupplier,
                tokenProviderSupplier,
                null
        );
    }

    public JFConnectMTClient(JFConnectClientBuilder builder,
                             Supplier<String> tenantIdSupplier,
                             Supplier<String> nodeIdSupplier,
                             Supplier<String> serviceIdSupplier,
                             Supplier<TokenProvider> tokenProviderSupplier,
                             ScheduledExecutorService executor
    ) {
        this.tokenProviderSupplier = tokenProviderSupplier;
        // Only the tenant supplier is checked here; the other suppliers are first used on the
        // first delegated call.
        ArgUtils.requireNonNull(tenantIdSupplier, "JFConnect multi tenant client must have tenant id supplier");

        this.tenantIdSupplier = tenantIdSupplier;
        this.nodeIdSupplier = nodeIdSupplier;
        this.serviceIdSupplier = serviceIdSupplier;
        this.clientBuilder = builder;
        // Created even when tenants get their own executors, and shut down by closeAll().
        this.executor = executor != null ? executor : Executors.newScheduledThreadPool(1);
    }

    public void init() {
        getOrCreateJfConnectClient().init();
    }

    public SystemClient system() {
        return getOrCreateJfConnectClient().system();
    }

    public EntitlementsClient entitlements() {
        return getOrCreateJfConnectClient().entitlements();
    }

    public MessagesClient messages() {
        return getOrCreateJfConnectClient().messages();
    }

    public MetricsConfigClient metricsConfig() {
        return getOrCreateJfConnectClient().metricsConfig();
    }

    public StoreClient store() {
        return getOrCreateJfConnectClient().store();
    }

    public CasClient cas() {
        return getOrCreateJfConnectClient().cas();
    }

    /**
     * Resolves the current tenant's client, creating it if absent, and closes it while leaving it
     * in the map.
     */
    public void close() {
        getOrCreateJfConnectClient().close();
    }

    public void close(String tenantId) {
        lock.lock();
        try {
            JFConnectClientImpl jfConnectClient = jfConnectClients.remove(tenantId);
            if (jfConnectClient != null) {
                jfConnectClient.close();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Closes every tenant client without removing it from the map, then shuts down the executor
     * passed in or created in the constructor.
     */
    public void closeAll() {
        jfConnectClients.values().forEach(JFConnectClientImpl::close);
        executor.shutdown();
    }

    /**
     * The suppliers are read on every call, and blank ids fail before any lookup. The token
     * provider is wrapped each time, but the wrapper is used only when a new client is built.
     */
    private JFConnectClientImpl getOrCreateJfConnectClient() {
        String tenantId = tenantIdSupplier.get();
        String serviceId = serviceIdSupplier.get();
        String nodeId = nodeIdSupplier.get();
        ArgUtils.requireNonBlank(tenantId, "Tenant id is missing");
        ArgUtils.requireNonBlank(serviceId, "Service id is missing");
        ArgUtils.requireNonBlank(nodeId, "Node id is missing");
        TokenProvider tokenProvider = TenantContextTokenProvider.wrap(tokenProviderSupplier.get(), tenantId);

        // computeIfAbsent creates at most one client per tenant id. Later calls reuse it even if
        // the service or node id has changed since. With a shared executor every tenant uses this
        // object's pool. Otherwise each tenant gets a new single-thread pool, which its client
        // shuts down on close.
        return jfConnectClients.computeIfAbsent(tenantId, (id) ->
                new JFConnectClientImpl(
                        JFConnectClientBuilderImpl
                                .newBuilder(clientBuilder)
                                .serviceId(serviceId)
                                .tokenProvider(tokenProvider)
                                .nodeId(nodeId),
                        tenantId,
                        clientBuilder.isExecutorShared() ? executor : Executors.newScheduledThreadPool(1)));
    }
}
