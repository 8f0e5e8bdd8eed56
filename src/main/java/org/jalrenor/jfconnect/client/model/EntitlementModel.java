package org.jalrenor.jfconnect.client.model;

import lombok.Builder;
import lombok.Value;

/**
 * One entitlement. Value equality, since change events compare the collections.
 */
@Value
@Builder
public class EntitlementModel {
    String name;
    long productExpiryTimestampMillis;
    boolean trial;
    String dependentOnAction;
}
