/*
 * System part: ping, readiness and liveness as booleans, plus the service id.
 */
package org.jalrenor.jfconnect.client;

public interface SystemClient {
    boolean ping();

    boolean readiness();

    boolean liveness();

    String serviceId();
}
