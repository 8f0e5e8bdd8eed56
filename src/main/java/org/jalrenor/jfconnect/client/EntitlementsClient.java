/*
 * Entitlements part of the client. It gives the enforcement flag overall or per product and
 * lookups by entitlement name. It also gives JPD, SaaS and trial facts, central auth tokens per
 * service name, and registration of listeners for enforcement or entitlement changes.
 */
package org.jalrenor.jfconnect.client;

import java.util.Optional;

import org.jalrenor.jfconnect.client.events.EnforcementOnChangeEventListener;
import org.jalrenor.jfconnect.client.events.EntitlementsChangeEventListener;
import org.jalrenor.jfconnect.client.rest.ActionEntitledResponse;
import org.jalrenor.jfconnect.client.rest.EnforcementOnResponse;
import org.jalrenor.jfconnect.client.rest.EntitlementsResponse;

public interface EntitlementsClient {
    void init();

    EnforcementOnResponse getEnforcementOn();

    /**
     * Per-product overload of the no-argument form; the example asks for "scanner".
     */
    EnforcementOnResponse getEnforcementOn(String enforcedProductName);

    ActionEntitledResponse isActionEntitled(String entitlementName);

    ActionEntitledResponse isAction(String actionName);

    Optional<EntitlementsResponse> getEntitlementByName(String entitlementName);

    boolean isEntitled(String entitlementName);

    void subscribeToEnforcementOnChanges(EnforcementOnChangeEventListener listener);

    /**
     * This listener gets no payload, so it rereads state through this client's getters.
     */
    void subscribeToEntitlementsChanges(EntitlementsChangeEventListener listener);

    boolean isJPDConnected();

    boolean isSaas();

    String getJpdId();

    String getCentralAuthToken(String serviceName);

    boolean isTrial(String entitlementName);
}
