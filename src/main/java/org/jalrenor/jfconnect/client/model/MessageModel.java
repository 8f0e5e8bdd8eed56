/*
 * Immutable value for one message; Lombok gives getters, value equality and the builder that
 * MessagesFullModel fills.
 */
package org.jalrenor.jfconnect.client.model;

import java.util.List;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class MessageModel {
    String origin;
    String title;
    String message;
    List<String> urls;
    String type;
    String visibility;
    String dismissCode;
    String messageType;
}
