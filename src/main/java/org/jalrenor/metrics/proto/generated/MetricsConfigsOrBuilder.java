package org.jalrenor.metrics.proto.generated;

/**
 * Read-only accessors shared by MetricsConfigs and its builder. Only the default rule has a
 * presence check. Call hasDefault before relying on getDefault, because when the field is unset
 * getDefault returns an empty default instance rather than null. The metrics list keeps its order,
 * and the indexed getters accept 0 up to getMetricsCount minus 1.
 */
@SuppressWarnings("UnusedVariable")
public interface MetricsConfigsOrBuilder extends com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * Aggregation period, in minutes.
   * </pre>
   *
   * @return The aggregationPeriodMinutes.
   */
  long getAggregationPeriodMinutes();

  /**
   * <pre>
   * Default configuration rules.
   * </pre>
   *
   * @return Whether the default field is set.
   */
  boolean hasDefault();
  /**
   * <pre>
   * Default configuration rules.
   * </pre>
   *
   * @return The default.
   */
  org.jalrenor.metrics.proto.generated.MetricsConfig getDefault();
  /**
   * <pre>
   * Default configuration rules.
   * </pre>
   */
  org.jalrenor.metrics.proto.generated.MetricsConfigOrBuilder getDefaultOrBuilder();

  /**
   * <pre>
   * Metrics specific configuration rules.
   * </pre>
   */
  java.util.List<org.jalrenor.metrics.proto.generated.MetricsConfig>
      getMetricsList();
  /**
   * <pre>
   * Metrics specific configuration rules.
   * </pre>
   */
  org.jalrenor.metrics.proto.generated.MetricsConfig getMetrics(int index);
  /**
   * <pre>
   * Metrics specific configuration rules.
   * </pre>
   */
  int getMetricsCount();
  /**
   * <pre>
   * Metrics specific configuration rules.
   * </pre>
   */
  java.util.List<? extends org.jalrenor.metrics.proto.generated.MetricsConfigOrBuilder>
      getMetricsOrBuilderList();
  /**
   * <pre>
   * Metrics specific configuration rules.
   * </pre>
   */
  org.jalrenor.metrics.proto.generated.MetricsConfigOrBuilder getMetricsOrBuilder(
      int index);

  /**
   * <pre>
   * Maximum number of characters per metric.
   * </pre>
   *
   * @return The maxCharsPerMetric.
   */
  long getMaxCharsPerMetric();
}
