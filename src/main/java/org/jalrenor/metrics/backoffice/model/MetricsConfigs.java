package org.jalrenor.metrics.backoffice.model;

import java.util.List;

import lombok.Builder;
import lombok.Value;

/**
 * The metrics configuration as services consume it, with whether the JPD is connected.
 */
@Value
@Builder
public class MetricsConfigs {
    long aggregationPeriodMinutes;
    MetricsConfig defaultConfig;
    List<MetricsConfig> metrics;
    long maxCharsPerMetric;
    boolean jpdConnected;

    @Value
    @Builder
    public static class MetricsConfig {
        String metricName;
        String type;
        String aggregationFunction;
        long throttling;
        List<String> groupByFields;
        List<String> anonymizeFields;
    }
}
