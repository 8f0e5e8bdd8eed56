/*
 * Fetches the full entitlements model either by waiting until it succeeds or by making one
 * attempt.
 */
package org.jalrenor.jfconnect.client;

import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.model.EntitlementsFullModel;

public interface EntitlementsTransportClient {

    EntitlementsFullModel blockingFetchEntitlements() throws RetryFailedException;

    EntitlementsFullModel tryFetchEntitlements();
}
