/*
 * Enforcement callback that receives the new flag inside an EnforcementOnChangedEvent; a lambda
 * fits.
 */
package org.jalrenor.jfconnect.client.events;

@FunctionalInterface
public interface EnforcementOnChangeEventListener {
    void onEvent(EnforcementOnChangedEvent event);
}
