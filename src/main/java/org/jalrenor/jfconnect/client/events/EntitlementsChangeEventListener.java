/*
 * Payload-less entitlements callback, registered through
 * EntitlementsClient.subscribeToEntitlementsChanges.
 */
package org.jalrenor.jfconnect.client.events;

@FunctionalInterface
public interface EntitlementsChangeEventListener {
    void onEvent();
}
