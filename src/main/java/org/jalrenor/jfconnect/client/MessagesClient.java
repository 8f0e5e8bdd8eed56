/*
 * Messages part: reads messages of a type as an Optional and registers listeners for changes. The
 * listeners get no payload, so they call getMessages again.
 */
package org.jalrenor.jfconnect.client;

import java.util.Optional;

import org.jalrenor.jfconnect.client.events.MessagesChangeEventListener;
import org.jalrenor.jfconnect.client.rest.MessagesResponse;

public interface MessagesClient {
    /**
     * A null type means business messages.
     */
    Optional<MessagesResponse> getMessages(String messageType);

    void subscribeToMessagesChanges(MessagesChangeEventListener listener);
}
