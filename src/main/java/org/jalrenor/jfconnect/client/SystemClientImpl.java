/*
 * Queries the service's system endpoints over a shared HttpClient. The three health checks return
 * true when the GET completes and turn any exception into false, logging only its message at debug
 * level; the service id lookup has no such catch, so its failures reach the caller.
 */
package org.jalrenor.jfconnect.client;

import org.jalrenor.jfconnect.client.http.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * System client implementation
 */
class SystemClientImpl implements SystemClient {
    /**
     * Joined with each endpoint name, giving paths such as system/ping.
     */
    private static final String SYSTEM = "system";

    private static final Logger log = LoggerFactory.getLogger(SystemClientImpl.class);
    private final HttpClient httpClient;

    SystemClientImpl(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public boolean ping() {
        try {
            // The response body is ignored via Void.class; only whether the call throws decides
            // the result.
            httpClient.get(SYSTEM + "/ping", Void.class);
            return true;
        } catch (Exception ex) {
            log.debug("Ping request failed, ex: {}", ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean readiness() {
        try {
            httpClient.get(SYSTEM + "/readiness", Void.class);
            return true;
        } catch (Exception ex) {
            log.debug("Readiness request failed, ex: {}", ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean liveness() {
        try {
            httpClient.get(SYSTEM + "/liveness", Void.class);
            return true;
        } catch (Exception ex) {
            log.debug("Liveness request failed, ex: {}", ex.getMessage());
            return false;
        }
    }

    @Override
    public String serviceId() {
        return httpClient.getString(SYSTEM + "/service_id");
    }
}
