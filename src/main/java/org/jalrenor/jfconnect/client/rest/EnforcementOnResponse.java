/*
 * Immutable flag telling whether enforcement is on, built with Lombok's builder.
 */
package org.jalrenor.jfconnect.client.rest;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class EnforcementOnResponse {
    boolean enforcementOn;
}
