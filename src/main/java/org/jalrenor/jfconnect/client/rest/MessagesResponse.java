/*
 * Wraps messages for a response; fromModel copies them with List.copyOf, so null elements throw.
 */
package org.jalrenor.jfconnect.client.rest;

import java.util.Collection;
import java.util.List;

import lombok.Value;

import org.jalrenor.jfconnect.client.model.MessageModel;

@Value
public class MessagesResponse {
    List<MessageModel> messages;

    public static MessagesResponse fromModel(Collection<MessageModel> messages) {
        return new MessagesResponse(List.copyOf(messages));
    }
}
