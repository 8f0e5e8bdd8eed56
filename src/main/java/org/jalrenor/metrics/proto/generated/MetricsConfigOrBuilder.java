package org.jalrenor.metrics.proto.generated;

/**
 * Read-only accessors shared by MetricsConfig and its builder, so code that only reads can accept
 * either. Each string field has a String getter and a ByteString getter over the same value, and
 * the ByteString form is its UTF-8 encoding. The indexed getters of the two repeated fields accept
 * 0 up to the matching count minus 1. An index outside that range throws
 * IndexOutOfBoundsException.
 */
@SuppressWarnings("UnusedVariable")
public interface MetricsConfigOrBuilder extends com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * The metric name.
   * </pre>
   *
   * @return The metricName.
   */
  java.lang.String getMetricName();
  /**
   * <pre>
   * The metric name.
   * </pre>
   *
   * @return The bytes for metricName.
   */
  com.google.protobuf.ByteString
      getMetricNameBytes();

  /**
   * <pre>
   * Metrics type.
   * </pre>
   *
   * @return The type.
   */
  java.lang.String getType();
  /**
   * <pre>
   * Metrics type.
   * </pre>
   *
   * @return The bytes for type.
   */
  com.google.protobuf.ByteString
      getTypeBytes();

  /**
   * @return The aggregationFunction.
   */
  java.lang.String getAggregationFunction();
  /**
   * @return The bytes for aggregationFunction.
   */
  com.google.protobuf.ByteString
      getAggregationFunctionBytes();

  /**
   * @return The throttling.
   */
  long getThrottling();

  /**
   * <pre>
   * Split aggregated metric values by these dimensions.
   * </pre>
   *
   * @return A list containing the groupByFields.
   */
  java.util.List<java.lang.String>
      getGroupByFieldsList();
  /**
   * <pre>
   * Split aggregated metric values by these dimensions.
   * </pre>
   *
   * @return The count of groupByFields.
   */
  int getGroupByFieldsCount();
  /**
   * <pre>
   * Split aggregated metric values by these dimensions.
   * </pre>
   *
   * @param index The index of the element to return.
   * @return The groupByFields at the given index.
   */
  java.lang.String getGroupByFields(int index);
  /**
   * <pre>
   * Split aggregated metric values by these dimensions.
   * </pre>
   *
   * @param index The index of the value to return.
   * @return The bytes of the groupByFields at the given index.
   */
  com.google.protobuf.ByteString
      getGroupByFieldsBytes(int index);

  /**
   * <pre>
   * List of fields that should be anonymized.
   * </pre>
   *
   * @return A list containing the anonymizeFields.
   */
  java.util.List<java.lang.String>
      getAnonymizeFieldsList();
  /**
   * <pre>
   * List of fields that should be anonymized.
   * </pre>
   *
   * @return The count of anonymizeFields.
   */
  int getAnonymizeFieldsCount();
  /**
   * <pre>
   * List of fields that should be anonymized.
   * </pre>
   *
   * @param index The index of the element to return.
   * @return The anonymizeFields at the given index.
   */
  java.lang.String getAnonymizeFields(int index);
  /**
   * <pre>
   * List of fields that should be anonymized.
   * </pre>
   *
   * @param index The index of the value to return.
   * @return The bytes of the anonymizeFields at the given index.
   */
  com.google.protobuf.ByteString
      getAnonymizeFieldsBytes(int index);
}
