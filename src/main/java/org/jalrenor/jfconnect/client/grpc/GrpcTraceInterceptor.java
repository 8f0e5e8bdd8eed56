package org.jalrenor.jfconnect.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.client.http.TraceIdRequestInterceptor;

/**
 * Adds the trace id to every call, when there is one.
 */
public class GrpcTraceInterceptor implements ClientInterceptor {

    private static final Metadata.Key<String> TRACE_ID_HEADER =
            Metadata.Key.of(TraceIdRequestInterceptor.TRACE_ID_HEADER_NAME, Metadata.ASCII_STRING_MARSHALLER);

    private final String traceId;

    public GrpcTraceInterceptor(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        return new ForwardingClientCall.SimpleForwardingClientCall<>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RespT> responseListener, Metadata headers) {
                if (StringUtils.isNotBlank(traceId)) {
                    headers.put(TRACE_ID_HEADER, traceId);
                }
                super.start(responseListener, headers);
            }
        };
    }
}
