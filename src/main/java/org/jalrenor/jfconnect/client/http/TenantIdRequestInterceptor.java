/*
 * Adds the tenant id header to outgoing requests only when a non-blank tenant id was configured.
 */
package org.jalrenor.jfconnect.client.http;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

public class TenantIdRequestInterceptor implements HttpRequestInterceptor {
    public static final String TENANT_ID_HEADER_NAME = "X-JFrog-Tenant-Id";
    private final String tenantId;

    public TenantIdRequestInterceptor(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void process(final HttpRequest httpRequest, final HttpContext httpContext) {
        // A null, empty or whitespace-only tenant id leaves the request untouched, so any existing
        // tenant header stays.
        if (StringUtils.isNotBlank(tenantId)) {
            httpRequest.setHeader(TENANT_ID_HEADER_NAME, tenantId);
        }
    }
}
