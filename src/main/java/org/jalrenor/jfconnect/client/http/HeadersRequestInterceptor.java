/*
 * Stamps each outgoing request with the service id, node id and a fixed User-Agent carrying the
 * client version, acting as an Apache HttpClient interceptor. Both ids are fixed at construction
 * and reused for every request.
 */
package org.jalrenor.jfconnect.client.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;
import org.jalrenor.jfconnect.client.JFConnectClientVersion;

public class HeadersRequestInterceptor implements HttpRequestInterceptor {
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String USER_AGENT_VALUE = "JFConnect Java Client/" + JFConnectClientVersion.current();
    private static final String SERVICE_ID_HEADER = "X-JFrog-Service-Id";
    private static final String NODE_ID_HEADER = "X-JFrog-Node-Id";
    private final String nodeId;
    private final String serviceId;

    public HeadersRequestInterceptor(final String nodeId, final String serviceId) {
        this.nodeId = nodeId;
        this.serviceId = serviceId;
    }

    @Override
    public void process(HttpRequest httpRequest, HttpContext httpContext) {
        // setHeader replaces any header of the same name, so these values override whatever the
        // caller already set.
        httpRequest.setHeader(SERVICE_ID_HEADER, serviceId);
        httpRequest.setHeader(NODE_ID_HEADER, nodeId);
        httpRequest.setHeader(USER_AGENT_HEADER, USER_AGENT_VALUE);
    }
}
