package org.jalrenor.metrics.proto.generated;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by GetMetricsResponse and its Builder, so code can read metrics_configs
 * without caring which one it holds.
 */
public interface GetMetricsResponseOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.jalrenor.jfconnect.v1.metrics.GetMetricsResponse)
        MessageOrBuilder {

    /**
     * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
     *
     * @return Whether the metricsConfigs field is set.
     */
    boolean hasMetricsConfigs();

    /**
     * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
     *
     * @return The metricsConfigs.
     */
    MetricsConfigs getMetricsConfigs();

    /**
     * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
     */
    MetricsConfigsOrBuilder getMetricsConfigsOrBuilder();
}
