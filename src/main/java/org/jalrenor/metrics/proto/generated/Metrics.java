/*
 * Holds the schema for the metrics messages. A static block parses an embedded serialized file
 * descriptor, takes each message descriptor out by position, and pairs it with a field accessor
 * table that lists its property names. GetMetricsResponse and the other message classes read these
 * package-private static fields for getDescriptor and reflective access. Because they live in
 * static fields, the JVM runs the block once, before any of them can be read.
 */
package org.jalrenor.metrics.proto.generated;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Metrics {
    /**
     * The private constructor means only the static members are used; no instances are ever
     * created.
     */
    private Metrics() {
    }

    /**
     * The body is empty, so the registry comes back unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast routes the full-registry overload to the lite one, so both entry points share
        // one body.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Each descriptor and accessor-table pair below is assigned exactly once in the static block
     * and read by the matching message class.
     */
    static final Descriptors.Descriptor
            internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsRequest_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsRequest_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfig_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfig_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfigs_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfigs_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Not final, but it is assigned only in the static block below, and getDescriptor returns that
     * same object.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // The serialized descriptor is stored as escaped string pieces joined into one string; any
        // character change alters the parsed schema, so it must stay consistent with the message
        // classes and the indices used below.
        String[] descriptorData = {
                "\n\rmetrics.proto\022!com.jalrenor.jfconnect." +
                        "v1.metrics\"\023\n\021GetMetricsRequest\"`\n\022GetMe" +
                        "tricsResponse\022J\n\017metrics_configs\030\001 \001(\01321" +
                        ".com.jalrenor.jfconnect.v1.metrics.Metri" +
                        "csConfigs\"\227\001\n\rMetricsConfig\022\023\n\013metric_na" +
                        "me\030\001 \001(\t\022\014\n\004type\030\002 \001(\t\022\034\n\024aggregation_fu" +
                        "nction\030\003 \001(\t\022\022\n\nthrottling\030\004 \001(\003\022\027\n\017grou" +
                        "p_by_fields\030\005 \003(\t\022\030\n\020anonymize_fields\030\006 " +
                        "\003(\t\"\330\001\n\016MetricsConfigs\022\"\n\032aggregation_pe" +
                        "riod_minutes\030\001 \001(\003\022A\n\007default\030\002 \001(\01320.co" +
                        "m.jalrenor.jfconnect.v1.metrics.MetricsC" +
                        "onfig\022A\n\007metrics\030\003 \003(\01320.com.jalrenor.jf" +
                        "connect.v1.metrics.MetricsConfig\022\034\n\024max_" +
                        "chars_per_metric\030\004 \001(\0032\216\001\n\017MetricsResour" +
                        "ce\022{\n\nGetMetrics\0224.com.jalrenor.jfconnec" +
                        "t.v1.metrics.GetMetricsRequest\0325.com.jal" +
                        "renor.jfconnect.v1.metrics.GetMetricsRes" +
                        "ponse\"\000B8\n$org.jalrenor.metrics.proto.ge" +
                        "neratedP\001Z\016/metricsConfigb\006proto3"
        };
        // The empty dependency array means this descriptor is built without linking to any other
        // file descriptor.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                });
        // getMessageTypes() lists messages in declaration order, so indices 0 to 3 must match that
        // order or a class would bind to the wrong descriptor.
        internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsRequest_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsRequest_descriptor,
                        new String[]{});
        internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The accessor table looks up methods such as getMetricsConfigs and hasMetricsConfigs by
        // these property names, so each name must match the message class's methods.
        internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_descriptor,
                        new String[]{"MetricsConfigs",});
        internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfig_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Six names for six fields, listed in the descriptor's field order, because the table
        // pairs names with fields by position.
        internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfig_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfig_descriptor,
                        new String[]{"MetricName", "Type", "AggregationFunction", "Throttling", "GroupByFields", "AnonymizeFields",});
        internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfigs_descriptor =
                getDescriptor().getMessageTypes().get(3);
        // Four names match MetricsConfigs' four fields, in the same position-by-position order as
        // the other tables.
        internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfigs_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_com_jalrenor_jfconnect_v1_metrics_MetricsConfigs_descriptor,
                        new String[]{"AggregationPeriodMinutes", "Default", "Metrics", "MaxCharsPerMetric",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}
