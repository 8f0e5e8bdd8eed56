package org.jalrenor.events.proto.generated;

/**
 * Read access shared by Event and its builder. getEventTypeValue returns the raw wire number,
 * which may have no matching EventType constant, so keep it when passing unknown types through.
 */
public interface EventOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.com.jalrenor.jfconnect.v1.events.EventType event_type = 2;</code>
   * @return The enum numeric value on the wire for eventType.
   */
  int getEventTypeValue();
  /**
   * <code>.com.jalrenor.jfconnect.v1.events.EventType event_type = 2;</code>
   * @return The eventType.
   */
  EventType getEventType();

  /**
   * <code>.google.protobuf.Value event_payload = 3;</code>
   * @return Whether the eventPayload field is set.
   */
  boolean hasEventPayload();
  /**
   * <code>.google.protobuf.Value event_payload = 3;</code>
   * @return The eventPayload.
   */
  com.google.protobuf.Value getEventPayload();
  /**
   * <code>.google.protobuf.Value event_payload = 3;</code>
   */
  com.google.protobuf.ValueOrBuilder getEventPayloadOrBuilder();
}
