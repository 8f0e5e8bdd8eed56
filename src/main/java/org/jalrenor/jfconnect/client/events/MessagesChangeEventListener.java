/*
 * Payload-less messages callback, registered through MessagesClient.subscribeToMessagesChanges.
 */
package org.jalrenor.jfconnect.client.events;

@FunctionalInterface
public interface MessagesChangeEventListener {
    void onEvent();
}
