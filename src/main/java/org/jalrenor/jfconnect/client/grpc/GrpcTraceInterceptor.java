package org.jalrenor.jfconnect.client.grpc;

import org.jalrenor.client.http.TraceIdRequestInterceptor;

/**
 * Adds the trace id to every call, when there is one.
 */
public class GrpcTraceInterceptor extends OptionalHeaderInterceptor {

    public GrpcTraceInterceptor(String traceId) {
        super(TraceIdRequestInterceptor.TRACE_ID_HEADER_NAME, traceId);
    }
}
