package org.jalrenor.jfconnect.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.jfconnect.client.http.TenantIdRequestInterceptor;

/**
 * Adds the tenant id to every call, under the header name that the HTTP client sends, only for a
 * real tenant.
 */
public class GrpcTenantIdInterceptor implements ClientInterceptor {

    private static final Metadata.Key<String> TENANT_ID_HEADER =
            Metadata.Key.of(TenantIdRequestInterceptor.TENANT_ID_HEADER_NAME, Metadata.ASCII_STRING_MARSHALLER);

    private final String tenantId;

    public GrpcTenantIdInterceptor(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        return new ForwardingClientCall.SimpleForwardingClientCall<>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RespT> responseListener, Metadata headers) {
                if (StringUtils.isNotBlank(tenantId)) {
                    headers.put(TENANT_ID_HEADER, tenantId);
                }
                super.start(responseListener, headers);
            }
        };
    }
}
