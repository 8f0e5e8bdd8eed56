/*
 * Converts a gRPC GetMetricsResponse into an immutable metrics configuration, compares snapshots,
 * and turns one into the MetricsConfigs that services consume. fromGrpcModel reads the nested
 * protobuf configuration and maps the default rule and each metric rule through the private
 * overload into MetricsConfigs.MetricsConfig. toCommonsModel copies the fields across and adds the
 * JPD-connected flag, which this model does not hold.
 */
package org.jalrenor.jfconnect.client.model;

import java.util.List;

import lombok.Builder;
import lombok.Value;

import org.jalrenor.metrics.backoffice.model.MetricsConfigs;
import org.jalrenor.metrics.proto.generated.GetMetricsResponse;
import org.jalrenor.metrics.proto.generated.MetricsConfig;

@Value
@Builder
public class MetricsConfigFullModel {
    long aggregationPeriodMinutes;
    /**
     * Null when the server sent no default rules.
     */
    MetricsConfigs.MetricsConfig defaultConfig;
    List<MetricsConfigs.MetricsConfig> metrics;
    long maxCharsPerMetric;

    public static MetricsConfigFullModel fromGrpcModel(GetMetricsResponse response) {
        // Fully qualified to keep the protobuf type apart from the imported backoffice
        // MetricsConfigs.
        org.jalrenor.metrics.proto.generated.MetricsConfigs configs = response.getMetricsConfigs();
        return MetricsConfigFullModel.builder()
                .aggregationPeriodMinutes(configs.getAggregationPeriodMinutes())
                .defaultConfig(configs.hasDefault() ? fromGrpcModel(configs.getDefault()) : null)
                .metrics(configs.getMetricsList().stream().map(MetricsConfigFullModel::fromGrpcModel).toList())
                .maxCharsPerMetric(configs.getMaxCharsPerMetric())
                .build();
    }

    private static MetricsConfigs.MetricsConfig fromGrpcModel(MetricsConfig config) {
        return MetricsConfigs.MetricsConfig.builder()
                .metricName(config.getMetricName())
                .type(config.getType())
                .aggregationFunction(config.getAggregationFunction())
                .throttling(config.getThrottling())
                .groupByFields(List.copyOf(config.getGroupByFieldsList()))
                .anonymizeFields(List.copyOf(config.getAnonymizeFieldsList()))
                .build();
    }

    /**
     * True when the other model holds the same configuration; false for null.
     */
    public boolean like(MetricsConfigFullModel other) {
        // Lombok's @Value equals compares every field, each rule included by value, and returns
        // false for null.
        return equals(other);
    }

    public static MetricsConfigs toCommonsModel(MetricsConfigFullModel model, boolean jpdConnected) {
        return MetricsConfigs.builder()
                .aggregationPeriodMinutes(model.getAggregationPeriodMinutes())
                .defaultConfig(model.getDefaultConfig())
                .metrics(model.getMetrics())
                .maxCharsPerMetric(model.getMaxCharsPerMetric())
                .jpdConnected(jpdConnected)
                .build();
    }
}
