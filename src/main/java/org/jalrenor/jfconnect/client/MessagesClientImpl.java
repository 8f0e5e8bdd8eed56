/*
 * Exposes the messages cache as a client: init fills and starts the cache, getMessages reads one
 * message type from it, and listener subscriptions are passed straight through.
 */
package org.jalrenor.jfconnect.client;

import java.util.Collection;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.events.MessagesChangeEventListener;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.model.MessageModel;
import org.jalrenor.jfconnect.client.rest.MessagesResponse;

@Slf4j
class MessagesClientImpl implements MessagesClient {
    private final MessagesAutoUpdatingCache messagesAutoUpdatingCache;
    private static final String DEFAULT_MSG_TYPE = "business";

    /**
     * Create a new client with autoupdate of new messages from JFConnect.
     *
     * @param messagesAutoUpdatingCache - the messages response cache and auto updater
     */
    MessagesClientImpl(MessagesAutoUpdatingCache messagesAutoUpdatingCache) {
        this.messagesAutoUpdatingCache = messagesAutoUpdatingCache;
    }

    public void init() {
        try {
            // Any failure of the cache's blocking first fetch, checked or not, is rethrown as
            // JFConnectClientException.
            messagesAutoUpdatingCache.init();
        } catch (Exception ex) {
            throw new JFConnectClientException("Could not init the messages client", ex);
        }
    }

    public Optional<MessagesResponse> getMessages(String messageType) {
        // A null type falls back to "business" and every type is lower-cased, so "Business" and
        // "BUSINESS" both look up "business"; this throws if init has not run.
        Collection<MessageModel> wantedMessages = messagesAutoUpdatingCache.getMessagesByMsgType(Optional.ofNullable(messageType).orElse(DEFAULT_MSG_TYPE).toLowerCase());
        // A null result from the cache maps to an empty Optional rather than an empty response.
        if (wantedMessages == null) {
            return Optional.empty();
        }
        return Optional.of(MessagesResponse.fromModel(wantedMessages));
    }

    public void subscribeToMessagesChanges(MessagesChangeEventListener listener) {
        messagesAutoUpdatingCache.subscribeToMessagesChanges(listener);
    }
}
