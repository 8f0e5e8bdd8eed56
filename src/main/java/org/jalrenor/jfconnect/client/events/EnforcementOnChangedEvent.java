package org.jalrenor.jfconnect.client.events;

import lombok.Value;

/**
 * Carries the new enforcement flag.
 */
@Value
public class EnforcementOnChangedEvent {
    boolean enforcementOn;
}
