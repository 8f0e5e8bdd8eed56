package org.jalrenor.jfconnect.client.grpc;

import org.jalrenor.jfconnect.client.http.TenantIdRequestInterceptor;

/**
 * Adds the tenant id to every call, under the header name that the HTTP client sends, only for a
 * real tenant.
 */
public class GrpcTenantIdInterceptor extends OptionalHeaderInterceptor {

    public GrpcTenantIdInterceptor(String tenantId) {
        super(TenantIdRequestInterceptor.TENANT_ID_HEADER_NAME, tenantId);
    }
}
