/*
 * Holds the protobuf descriptor for the events schema. A static initializer builds it once, on
 * first use of the class, from serialized descriptor data that depends on the Struct descriptor.
 * It then pulls out one message descriptor and one field accessor table for each of the three
 * message types. The message classes use these descriptors and tables for reflection-based access.
 * Neither registration method adds any extensions.
 */
package org.jalrenor.events.proto.generated;

public final class Events {
  private Events() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The full registry is a subtype of the lite one, so this overload only forwards to the lite
   * overload. That overload's body is empty, so nothing is registered.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Each descriptor and accessor-table pair below stays null until the static block assigns it.
   * The tables tie proto field names to the message class's accessor methods for reflection.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsRequest_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_jalrenor_jfconnect_v1_events_Event_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_jalrenor_jfconnect_v1_events_Event_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // These fragments are joined and parsed as one serialized descriptor. Splitting or editing any
    // piece changes the parsed schema.
    String[] descriptorData = {
      "\n\014events.proto\022\035com.jfrog.jfconnect.v1.ev" +
      "ents\032\034google/protobuf/struct.proto\"L\n\024Pub" +
      "lishEventsRequest\0224\n\006events\030\001 \003(\0132$.com." +
      "jfrog.jfconnect.v1.events.Event\"\027\n\025Publi" +
      "shEventsResponse\"t\n\005Event\022<\n\nevent_type\030" +
      "\002 \001(\0162(.com.jalrenor.jfconnect.v1.events.Eve" +
      "ntType\022-\n\revent_payload\030\003 \001(\0132\026.google.p" +
      "rotobuf.Value*V\n\tEventType\022\032\n\026EVENT_TYPE" +
      "_UNSPECIFIED\020\000\022\024\n\020EVENT_TYPE_AUDIT\020\001\022\027\n\023" +
      "EVENT_TYPE_SNOWPLOW\020\0022\216\001\n\016EventsResource\022" +
      "|\n\rPublishEvents\0223.com.jfrog.jfconnect.v1" +
      ".events.PublishEventsRequest\0324.com.jfrog." +
      "jfconnect.v1.events.PublishEventsResponse" +
      "\"\000B-\n org.jalrenor.events.proto.generatedP\001Z" +
      "\007/eventsb\006proto3"
    };
    // The dependency array must hold the descriptor of every imported file so that cross-file type
    // references resolve. Here that is the Struct proto, which the Event payload needs because it
    // is a google.protobuf.Value.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.StructProto.getDescriptor(),
        });
    // Message types are fetched by declaration position: 0 is the request, 1 the response and 2
    // the Event. Reordering messages in the schema would shift these indices.
    internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must match the class's accessor stems; for example, "Events" pairs with
    // getEventsList and getEventsCount.
    internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsRequest_descriptor,
        new String[] { "Events", });
    internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The array is empty because the response message declares no fields.
    internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_events_PublishEventsResponse_descriptor,
        new String[] { });
    internal_static_com_jalrenor_jfconnect_v1_events_Event_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_com_jalrenor_jfconnect_v1_events_Event_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_jalrenor_jfconnect_v1_events_Event_descriptor,
        new String[] { "EventType", "EventPayload", });
    // Touching the Struct descriptor forces its holder class to initialize alongside this one.
    com.google.protobuf.StructProto.getDescriptor();
  }
}
