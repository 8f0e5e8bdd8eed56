/*
 * gRPC client interceptor that wraps each new call so that start() puts one header into the
 * outgoing metadata before forwarding. GrpcTraceInterceptor and GrpcTenantIdInterceptor extend it,
 * passing only their header name and value. A blank or null value lets the call start without the
 * header.
 */
package org.jalrenor.jfconnect.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import org.apache.commons.lang3.StringUtils;

/**
 * Adds one header to every call, only when its value is not blank.
 */
class OptionalHeaderInterceptor implements ClientInterceptor {

    private final Metadata.Key<String> header;
    private final String value;

    OptionalHeaderInterceptor(String headerName, String value) {
        // The key uses the ASCII marshaller, so the value is sent as an ASCII-string header.
        this.header = Metadata.Key.of(headerName, Metadata.ASCII_STRING_MARSHALLER);
        this.value = value;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        return new ForwardingClientCall.SimpleForwardingClientCall<>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RespT> responseListener, Metadata headers) {
                // The value is fixed at construction, so every call of one interceptor makes the
                // same choice.
                if (StringUtils.isNotBlank(value)) {
                    headers.put(header, value);
                }
                // Forwarding comes after the put because the metadata is sent when the call
                // starts.
                super.start(responseListener, headers);
            }
        };
    }
}
