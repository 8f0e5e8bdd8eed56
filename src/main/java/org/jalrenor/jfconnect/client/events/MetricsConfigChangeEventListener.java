/*
 * Payload-less metrics config callback, registered through
 * MetricsConfigClient.subscribeToMetricsConfigChanges.
 */
package org.jalrenor.jfconnect.client.events;

@FunctionalInterface
public interface MetricsConfigChangeEventListener {
    void onEvent();
}
