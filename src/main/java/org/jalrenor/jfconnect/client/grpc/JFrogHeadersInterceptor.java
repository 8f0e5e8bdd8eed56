/*
 * Tags each outgoing gRPC call on an intercepted channel with identifying headers: a fixed
 * User-Agent built from the client version, plus the service and node IDs given at construction.
 * Each call is wrapped so these values are written into its metadata as it starts.
 */
package org.jalrenor.jfconnect.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import org.jalrenor.jfconnect.client.JFConnectClientVersion;

public class JFrogHeadersInterceptor implements ClientInterceptor {

    private static final Metadata.Key<String> USER_AGENT_HEADER = Metadata.Key.of("User-Agent", Metadata.ASCII_STRING_MARSHALLER);
    private static final Metadata.Key<String> SERVICE_ID_HEADER = Metadata.Key.of("X-JFrog-Service-Id", Metadata.ASCII_STRING_MARSHALLER);
    private static final Metadata.Key<String> NODE_ID_HEADER = Metadata.Key.of("X-JFrog-Node-Id", Metadata.ASCII_STRING_MARSHALLER);
    /**
     * Built once when the class loads, so every instance and every call sends the same agent
     * string.
     */
    private static final String USER_AGENT_VALUE = "JFConnect Java Client/" + JFConnectClientVersion.current();

    private final String nodeId;
    private final String serviceId;

    public JFrogHeadersInterceptor(String nodeId, String serviceId) {
        this.nodeId = nodeId;
        this.serviceId = serviceId;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        return new ForwardingClientCall.SimpleForwardingClientCall<>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RespT> responseListener, Metadata headers) {
                // The headers are added before delegating to start, because start is where the
                // call takes its metadata to send.
                headers.put(USER_AGENT_HEADER, USER_AGENT_VALUE);
                headers.put(SERVICE_ID_HEADER, serviceId);
                headers.put(NODE_ID_HEADER, nodeId);
                super.start(responseListener, headers);
            }
        };
    }
}
