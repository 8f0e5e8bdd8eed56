/*
 * Metrics config part: returns the current MetricsConfigs as an Optional and registers
 * payload-less change listeners.
 */
package org.jalrenor.jfconnect.client;

import java.util.Optional;

import org.jalrenor.jfconnect.client.events.MetricsConfigChangeEventListener;
import org.jalrenor.metrics.backoffice.model.MetricsConfigs;

public interface MetricsConfigClient {
    Optional<MetricsConfigs> getMetricsConfig();

    void subscribeToMetricsConfigChanges(MetricsConfigChangeEventListener listener);
}
