/*
 * Apache request interceptor that asks its supplier on each request. Each request can therefore
 * carry the current trace id. GrpcTraceInterceptor uses the same header name constant.
 */
package org.jalrenor.client.http;

import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Sets the trace header when the supplier, which may be null, gives a non-blank value.
 */
public class TraceIdRequestInterceptor implements HttpRequestInterceptor {
    public static final String TRACE_ID_HEADER_NAME = "uber-trace-id";
    private final Supplier<String> traceIdSupplier;

    public TraceIdRequestInterceptor(Supplier<String> traceIdSupplier) {
        this.traceIdSupplier = traceIdSupplier;
    }

    @Override
    public void process(HttpRequest httpRequest, HttpContext httpContext) {
        // Queried per request, not once at construction.
        String traceId = traceIdSupplier == null ? null : traceIdSupplier.get();
        if (StringUtils.isNotBlank(traceId)) {
            // setHeader replaces any existing header of this name instead of adding a second one.
            httpRequest.setHeader(TRACE_ID_HEADER_NAME, traceId);
        }
    }
}
