package org.jalrenor.jfconnect.client;

/**
 * What a service holds to talk to the JFConnect server. Call init() once before using the parts.
 */
public interface JFConnectClient {
    void init();

    SystemClient system();

    EntitlementsClient entitlements();

    MessagesClient messages();

    MetricsConfigClient metricsConfig();

    StoreClient store();

    CasClient cas();

    void close();

    void close(String tenantId);
}
