/*
 * Wraps entitlements for a response; fromModel copies them with List.copyOf, so null elements
 * throw.
 */
package org.jalrenor.jfconnect.client.rest;

import java.util.Collection;
import java.util.List;

import lombok.Value;

import org.jalrenor.jfconnect.client.model.EntitlementModel;

@Value
public class EntitlementsResponse {
    List<EntitlementModel> entitlements;

    public static EntitlementsResponse fromModel(Collection<EntitlementModel> entitlements) {
        return new EntitlementsResponse(List.copyOf(entitlements));
    }
}
