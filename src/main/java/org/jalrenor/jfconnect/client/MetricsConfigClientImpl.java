package org.jalrenor.jfconnect.client;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.events.MetricsConfigChangeEventListener;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.model.MetricsConfigFullModel;
import org.jalrenor.metrics.backoffice.model.MetricsConfigs;

@Slf4j
public class MetricsConfigClientImpl implements MetricsConfigClient {
    private final MetricsConfigAutoUpdatingCache metricsConfigAutoUpdatingCache;
    private final EntitlementsAutoUpdatingCache entitlementsAutoUpdatingCache;

    /**
     * Create a new MetricsConfigClientImpl with autoupdate of new metrics configurations from JFConnect.
     *
     * @param metricsConfigAutoUpdatingCache      - the metrics configurations response cache and auto updater
     * @param entitlementsAutoUpdatingCache - the entitlements settings and last connection time and cache auto updater
     */
    MetricsConfigClientImpl(MetricsConfigAutoUpdatingCache metricsConfigAutoUpdatingCache, EntitlementsAutoUpdatingCache entitlementsAutoUpdatingCache) {
        this.metricsConfigAutoUpdatingCache = metricsConfigAutoUpdatingCache;
        this.entitlementsAutoUpdatingCache = entitlementsAutoUpdatingCache;
    }

    public void init() {
        try {
            metricsConfigAutoUpdatingCache.init();
        } catch (Exception ex) {
            // Any init failure surfaces as an unchecked JFConnectClientException, including a
            // failed first fetch.
            throw new JFConnectClientException("Could not init the metrics config client", ex);
        }
    }

    public Optional<MetricsConfigs> getMetricsConfig() {
        // Throws JFConnectClientException if the cache was never filled. An empty result comes
        // only from a null model.
        MetricsConfigFullModel metricsConfigFullModel = metricsConfigAutoUpdatingCache.getMetricsConfig();
        boolean jpdConnected;
        try {
            // Only JFConnectClientException is caught here. Other exceptions from the entitlements
            // cache propagate to the caller.
            jpdConnected = entitlementsAutoUpdatingCache.isJPDConnected();
        } catch (JFConnectClientException e) {
            // In case we've failed to fetch JFConnect entitlements we assume they don't have JPD connected to JFConnect.
            jpdConnected = false;
        }
        if (metricsConfigFullModel == null) {
            return Optional.empty();
        }
        // The JPD flag is folded into the converted model, so each call reflects the current
        // entitlements state.
        return Optional.of(MetricsConfigFullModel.toCommonsModel(metricsConfigFullModel, jpdConnected));
    }

    public void subscribeToMetricsConfigChanges(MetricsConfigChangeEventListener listener) {
        metricsConfigAutoUpdatingCache.subscribeToMetricsConfigChanges(listener);
    }
}
