/*
 * STAND-IN: a small replacement for the JFConnect server, which can't be had here. It serves the
 * client's gRPC services and its REST API under /jfconnect/api/v1 on one port, from a JSON data
 * file that it reads again on each request. It stands in for the platform's licence server, so it
 * always refuses: it reports no entitlement, whatever its data says. Not part of the library.
 */
package org.jalrenor.jfconnect.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.grpc.GrpcService;

import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jalrenor.entitlements.proto.generated.GetEntitlementsRequest;
import org.jalrenor.entitlements.proto.generated.GetEntitlementsResponse;
import org.jalrenor.entitlements.proto.generated.JFConnectResourceGrpc;
import org.jalrenor.jfconnect.client.http.TenantIdRequestInterceptor;
import org.jalrenor.messages.proto.generated.GetMessageResponse;
import org.jalrenor.messages.proto.generated.GetMessagesRequest;
import org.jalrenor.messages.proto.generated.MessageResourceGrpc;
import org.jalrenor.metrics.proto.generated.GetMetricsRequest;
import org.jalrenor.metrics.proto.generated.GetMetricsResponse;
import org.jalrenor.metrics.proto.generated.MetricsConfigs;
import org.jalrenor.metrics.proto.generated.MetricsResourceGrpc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JFConnectStandIn implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(JFConnectStandIn.class);
    private static final String API = "/jfconnect/api/v1/";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);

    private final Path dataFile;
    private final Set<String> dockerRepositories = ConcurrentHashMap.newKeySet();
    private final List<String> jpdUsers;
    private final Server server;

    private JFConnectStandIn(int port, Path dataFile) {
        this.dataFile = dataFile;
        this.jpdUsers = new ArrayList<>();
        data().path("jpdUsers").forEach(user -> jpdUsers.add(user.asText()));
        GrpcService grpcService = GrpcService.builder()
                .addService(new EntitlementsService())
                .addService(new MessagesService())
                .addService(new MetricsService())
                .intercept(new BearerTokenInterceptor())
                .build();
        this.server = Server.builder()
                .http(port)
                .gracefulShutdownTimeoutMillis(0, 0)
                .service(grpcService)
                .service(API + "system/ping", (ctx, req) -> authorized(ctx, () -> HttpResponse.of("OK")))
                .service(API + "system/readiness", (ctx, req) -> authorized(ctx, () -> HttpResponse.of("OK")))
                .service(API + "system/liveness", (ctx, req) -> authorized(ctx, () -> HttpResponse.of("OK")))
                .service(API + "system/service_id", (ctx, req) -> authorized(ctx, () -> HttpResponse.of(data().path("serviceId").asText())))
                .service(API + "entitlements", (ctx, req) -> authorized(ctx, () -> json(JsonFormat.printer()
                        .includingDefaultValueFields().print(entitlements()))))
                .service(API + "proxy/dashboard/api/dockerRepository", (ctx, req) -> HttpResponse.of(req.aggregate()
                        .thenApply(body -> authorized(ctx, () -> dockerRepository(body.contentUtf8())))))
                .service(API + "proxy/dashboard/platform/purchaseUrl/{serverName}", (ctx, req) -> authorized(ctx, () ->
                        json(MAPPER.createObjectNode().put("purchaseUrl",
                                data().path("purchaseUrlBase").asText() + "/" + ctx.pathParam("serverName")).toString())))
                .service(API + "cas/jpd/users", (ctx, req) -> authorized(ctx, this::deleteJpdUsers))
                .decorator((delegate, ctx, req) -> {
                    log.info("{} {} tenant [{}]", req.method(), req.path(), req.headers().get(TenantIdRequestInterceptor.TENANT_ID_HEADER_NAME));
                    return delegate.serve(ctx, req);
                })
                .build();
    }

    /**
     * Starts on the given port (0 takes a free one) with the given data file.
     */
    public static JFConnectStandIn start(int port, Path dataFile) {
        JFConnectStandIn standIn = new JFConnectStandIn(port, dataFile);
        standIn.server.start().join();
        log.info("JFConnect stand-in listening on port {} with data from {}", standIn.port(), dataFile);
        return standIn;
    }

    public int port() {
        return server.activeLocalPort();
    }

    @Override
    public void close() {
        server.stop().join();
    }

    /**
     * Arguments: [port] [data file]; defaults 8046 and stubs/jfconnect-data.json.
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8046;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/jfconnect-data.json");
        start(port, dataFile).server.blockUntilShutdown();
    }

    private JsonNode data() {
        try {
            return MAPPER.readTree(dataFile.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read the stand-in's data file " + dataFile, e);
        }
    }

    /**
     * Merges a part of the data file, in the proto's JSON form, into the builder.
     */
    private static <T extends Message.Builder> T merge(JsonNode json, T builder) {
        try {
            JsonFormat.parser().ignoringUnknownFields().merge(json.toString(), builder);
            return builder;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException("Bad data in the stand-in's data file", e);
        }
    }

    /**
     * The file's facts with no entitlement at all: the licence server refuses whatever the file holds.
     */
    private GetEntitlementsResponse entitlements() {
        return merge(data().path("entitlementFacts"), GetEntitlementsResponse.newBuilder()).clearEntitlements().build();
    }

    private HttpResponse dockerRepository(String body) throws IOException {
        JsonNode request = MAPPER.readTree(body);
        String name = request.path("repositoryName").asText();
        String action = request.path("action").asText();
        boolean done = switch (action) {
            case "create" -> dockerRepositories.add(name);
            case "delete" -> dockerRepositories.remove(name);
            default -> throw new IllegalArgumentException("Unknown docker repository action: " + action);
        };
        if (!done) {
            return HttpResponse.of(HttpStatus.CONFLICT, MediaType.PLAIN_TEXT_UTF_8,
                    "Can't " + action + " docker repository " + name);
        }
        return json(MAPPER.createObjectNode().put("repositoryName", name)
                .put("status", action.equals("create") ? "created" : "deleted").toString());
    }

    private synchronized HttpResponse deleteJpdUsers() {
        log.info("Deleted {} JPD users", jpdUsers.size());
        jpdUsers.clear();
        return HttpResponse.of(HttpStatus.NO_CONTENT);
    }

    private static HttpResponse json(String body) {
        return HttpResponse.of(HttpStatus.OK, MediaType.JSON_UTF_8, body);
    }

    private interface Handler {
        HttpResponse handle() throws Exception;
    }

    private static HttpResponse authorized(ServiceRequestContext ctx, Handler handler) {
        if (!hasBearerToken(ctx.request().headers().get("authorization"))) {
            return HttpResponse.of(HttpStatus.UNAUTHORIZED);
        }
        try {
            return handler.handle();
        } catch (IllegalArgumentException | IOException e) {
            return HttpResponse.of(HttpStatus.BAD_REQUEST, MediaType.PLAIN_TEXT_UTF_8, String.valueOf(e.getMessage()));
        } catch (Exception e) {
            return HttpResponse.of(HttpStatus.INTERNAL_SERVER_ERROR, MediaType.PLAIN_TEXT_UTF_8, String.valueOf(e.getMessage()));
        }
    }

    private static boolean hasBearerToken(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") && !authorization.substring(7).isBlank();
    }

    private static final class BearerTokenInterceptor implements ServerInterceptor {
        @Override
        public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(ServerCall<ReqT, RespT> call, Metadata headers,
                                                                     ServerCallHandler<ReqT, RespT> next) {
            if (!hasBearerToken(headers.get(AUTHORIZATION))) {
                call.close(Status.UNAUTHENTICATED.withDescription("A bearer token is required"), new Metadata());
                return new ServerCall.Listener<>() {
                };
            }
            return next.startCall(call, headers);
        }
    }

    private final class EntitlementsService extends JFConnectResourceGrpc.JFConnectResourceImplBase {
        @Override
        public void getEntitlements(GetEntitlementsRequest request, StreamObserver<GetEntitlementsResponse> observer) {
            observer.onNext(entitlements());
            observer.onCompleted();
        }
    }

    private final class MessagesService extends MessageResourceGrpc.MessageResourceImplBase {
        @Override
        public void getMessages(GetMessagesRequest request, StreamObserver<GetMessageResponse> observer) {
            // The file's "messages" list is the response's own field; the rest of the file is ignored.
            observer.onNext(merge(data(), GetMessageResponse.newBuilder()).build());
            observer.onCompleted();
        }
    }

    private final class MetricsService extends MetricsResourceGrpc.MetricsResourceImplBase {
        @Override
        public void getMetrics(GetMetricsRequest request, StreamObserver<GetMetricsResponse> observer) {
            observer.onNext(GetMetricsResponse.newBuilder()
                    .setMetricsConfigs(merge(data().path("metricsConfigs"), MetricsConfigs.newBuilder())).build());
            observer.onCompleted();
        }
    }
}
