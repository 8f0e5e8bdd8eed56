package org.jalrenor.events.proto.generated;

/**
 * Read access to the repeated events list. An unset list reads as empty with count 0, and indexes
 * must be in 0 to count-1.
 */
public interface PublishEventsRequestOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .com.jalrenor.jfconnect.v1.events.Event events = 1;</code>
   */
  java.util.List<Event> 
      getEventsList();
  /**
   * <code>repeated .com.jalrenor.jfconnect.v1.events.Event events = 1;</code>
   */
  Event getEvents(int index);
  /**
   * <code>repeated .com.jalrenor.jfconnect.v1.events.Event events = 1;</code>
   */
  int getEventsCount();
  /**
   * <code>repeated .com.jalrenor.jfconnect.v1.events.Event events = 1;</code>
   */
  java.util.List<? extends EventOrBuilder> 
      getEventsOrBuilderList();
  /**
   * <code>repeated .com.jalrenor.jfconnect.v1.events.Event events = 1;</code>
   */
  EventOrBuilder getEventsOrBuilder(
      int index);
}
