/*
 * Adds a bearer token from the shared TokenHolder to every outgoing gRPC call. When the server
 * closes a call as UNAUTHENTICATED, it asks the holder to recreate that token so later calls carry
 * a fresh one. Each call reads the token when it starts and writes it into the authorization
 * header. It also wraps the response listener so the status is checked before the caller's
 * listener sees the close.
 */
package org.jalrenor.jfconnect.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.token.TokenHolder;

@Slf4j
public class AuthTokenInterceptor implements ClientInterceptor {
    private static final String AUTHORIZATION = "authorization";
    public static final Metadata.Key<String> JF_TOKEN_AUTHORIZATION_KEY =
            Metadata.Key.of(AUTHORIZATION, Metadata.ASCII_STRING_MARSHALLER);
    private final TokenHolder tokenHolder;

    public AuthTokenInterceptor(TokenHolder tokenHolder) {
        this.tokenHolder = tokenHolder;
    }

    @Override
    public <T, R> ClientCall<T, R> interceptCall(MethodDescriptor<T, R> method, CallOptions callOptions,
                                                 Channel next) {
        return new ForwardingClientCall.SimpleForwardingClientCall<T, R>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<R> responseListener, Metadata headers) {
                // Read once per call at start, so the token handed to recreateToken on close is
                // exactly the one this call sent, not whatever the holder holds by then.
                String curAuthToken = tokenHolder.getAuthToken();
                headers.put(JF_TOKEN_AUTHORIZATION_KEY, "Bearer " + curAuthToken);
                Listener<R> unauthorizedTokenListener =
                        new ForwardingClientCallListener.SimpleForwardingClientCallListener<R>(responseListener) {
                            @Override
                            public void onClose(Status status, Metadata trailers) {
                                // Renew the token that was rejected so later calls use a fresh one
                                if (status.getCode() == Status.Code.UNAUTHENTICATED) {
                                    // A failure to renew is logged and swallowed, so the caller's
                                    // listener below still receives onClose.
                                    try {
                                        tokenHolder.recreateToken(curAuthToken);
                                    } catch (Exception ex) {
                                        log.error("Failed on recreating the auth token for gRPC request", ex);
                                    }
                                }
                                // Runs for every status, after any renewal attempt, so the caller
                                // always sees the original status and trailers.
                                delegate().onClose(status, trailers);
                            }
                        };
                super.start(unauthorizedTokenListener, headers);
            }
        };
    }
}
