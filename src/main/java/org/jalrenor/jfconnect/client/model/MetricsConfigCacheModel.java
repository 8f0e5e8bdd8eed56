/*
 * Holds one MetricsConfigFullModel for the cache; fromFullModel wraps it, and toFullModel and
 * getMetricsConfigs both return that same instance.
 */
package org.jalrenor.jfconnect.client.model;

/**
 * The latest metrics configuration that the cache holds.
 */
public class MetricsConfigCacheModel {
    private final MetricsConfigFullModel metricsConfigs;

    private MetricsConfigCacheModel(MetricsConfigFullModel metricsConfigs) {
        this.metricsConfigs = metricsConfigs;
    }

    public static MetricsConfigCacheModel fromFullModel(MetricsConfigFullModel fullModel) {
        return new MetricsConfigCacheModel(fullModel);
    }

    public MetricsConfigFullModel toFullModel() {
        return metricsConfigs;
    }

    public MetricsConfigFullModel getMetricsConfigs() {
        return metricsConfigs;
    }
}
