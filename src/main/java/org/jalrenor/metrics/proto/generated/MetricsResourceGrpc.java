/*
 * Defines the client and server wiring for a remote metrics service that has one unary call,
 * GetMetrics, which takes a GetMetricsRequest and returns a GetMetricsResponse. A lazily built
 * method descriptor is the shared piece: every client stub, the server binding and the service
 * descriptor fetch it through getGetMetricsMethod. Clients pick one of four stub styles (callback,
 * two blocking flavours, future). Servers extend MetricsResourceImplBase or implement
 * AsyncService, and bindService routes incoming calls through MethodHandlers by a numeric method
 * id. Descriptor suppliers expose the protobuf schema so reflection-based tools can look up the
 * service and its methods.
 */
package org.jalrenor.metrics.proto.generated;

/**
 * <pre>
 * Metrics service definition.
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class MetricsResourceGrpc {

  /**
   * The class only holds static members and nested types, so it is never instantiated.
   */
  private MetricsResourceGrpc() {}

  /**
   * Must match the package and service name declared in the schema. Calls are routed on it, so
   * peers using different values cannot reach each other. For example, GetMetrics travels as
   * "com.jalrenor.jfconnect.v1.metrics.MetricsResource/GetMetrics".
   */
  public static final java.lang.String SERVICE_NAME = "com.jalrenor.jfconnect.v1.metrics.MetricsResource";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<org.jalrenor.metrics.proto.generated.GetMetricsRequest,
      org.jalrenor.metrics.proto.generated.GetMetricsResponse> getGetMetricsMethod;

  /**
   * Builds the descriptor on first use and caches it in the volatile field, so every caller after
   * that gets the same instance without taking the lock.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetMetrics",
      requestType = org.jalrenor.metrics.proto.generated.GetMetricsRequest.class,
      responseType = org.jalrenor.metrics.proto.generated.GetMetricsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.jalrenor.metrics.proto.generated.GetMetricsRequest,
      org.jalrenor.metrics.proto.generated.GetMetricsResponse> getGetMetricsMethod() {
    // A local copy lets the fast path read the volatile field only once, and the method returns
    // this local rather than reading the field again.
    io.grpc.MethodDescriptor<org.jalrenor.metrics.proto.generated.GetMetricsRequest, org.jalrenor.metrics.proto.generated.GetMetricsResponse> getGetMetricsMethod;
    if ((getGetMetricsMethod = MetricsResourceGrpc.getGetMetricsMethod) == null) {
      synchronized (MetricsResourceGrpc.class) {
        // The field is checked again under the lock because another thread may have built the
        // descriptor between the first check and acquiring the lock. Without this check, two
        // different descriptors could be published.
        if ((getGetMetricsMethod = MetricsResourceGrpc.getGetMetricsMethod) == null) {
          // The marshallers use the default instances as prototypes for parsing bytes into
          // messages. The schema supplier ties this descriptor to the "GetMetrics" entry in the
          // proto schema.
          MetricsResourceGrpc.getGetMetricsMethod = getGetMetricsMethod =
              io.grpc.MethodDescriptor.<org.jalrenor.metrics.proto.generated.GetMetricsRequest, org.jalrenor.metrics.proto.generated.GetMetricsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetMetrics"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.metrics.proto.generated.GetMetricsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.metrics.proto.generated.GetMetricsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MetricsResourceMethodDescriptorSupplier("GetMetrics"))
              .build();
        }
      }
    }
    return getGetMetricsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MetricsResourceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the concrete stub type. Derived stubs
    // from with-style calls such as withDeadline go through build instead, with the same channel
    // and new call options.
    io.grpc.stub.AbstractStub.StubFactory<MetricsResourceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MetricsResourceStub>() {
        @java.lang.Override
        public MetricsResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MetricsResourceStub(channel, callOptions);
        }
      };
    return MetricsResourceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static MetricsResourceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, producing the blocking stub whose calls throw a checked
    // exception.
    io.grpc.stub.AbstractStub.StubFactory<MetricsResourceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MetricsResourceBlockingV2Stub>() {
        @java.lang.Override
        public MetricsResourceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MetricsResourceBlockingV2Stub(channel, callOptions);
        }
      };
    return MetricsResourceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MetricsResourceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the blocking stub whose calls throw an unchecked exception.
    io.grpc.stub.AbstractStub.StubFactory<MetricsResourceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MetricsResourceBlockingStub>() {
        @java.lang.Override
        public MetricsResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MetricsResourceBlockingStub(channel, callOptions);
        }
      };
    return MetricsResourceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static MetricsResourceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the stub whose calls return futures.
    io.grpc.stub.AbstractStub.StubFactory<MetricsResourceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MetricsResourceFutureStub>() {
        @java.lang.Override
        public MetricsResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MetricsResourceFutureStub(channel, callOptions);
        }
      };
    return MetricsResourceFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * Metrics service definition.
   * </pre>
   */
  public interface AsyncService {

    /**
     * If an implementation does not override this default, each call completes with an
     * UNIMPLEMENTED status instead of a response.
     */
    default void getMetrics(org.jalrenor.metrics.proto.generated.GetMetricsRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.metrics.proto.generated.GetMetricsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetMetricsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service MetricsResource.
   * <pre>
   * Metrics service definition.
   * </pre>
   */
  public static abstract class MetricsResourceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses only supply getMetrics and cannot change how the method is registered
     * with the server.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return MetricsResourceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service MetricsResource.
   * <pre>
   * Metrics service definition.
   * </pre>
   */
  public static final class MetricsResourceStub
      extends io.grpc.stub.AbstractAsyncStub<MetricsResourceStub> {
    private MetricsResourceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub base class whenever call options change. It must return the same stub
     * type so that chained option calls keep the typed getMetrics method.
     */
    @java.lang.Override
    protected MetricsResourceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MetricsResourceStub(channel, callOptions);
    }

    /**
     * The call does not block. The observer receives one onNext with the response followed by
     * onCompleted, or onError on failure.
     */
    public void getMetrics(org.jalrenor.metrics.proto.generated.GetMetricsRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.metrics.proto.generated.GetMetricsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMetricsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service MetricsResource.
   * <pre>
   * Metrics service definition.
   * </pre>
   */
  public static final class MetricsResourceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<MetricsResourceBlockingV2Stub> {
    private MetricsResourceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MetricsResourceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MetricsResourceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the response arrives. A failed call surfaces as the checked
     * StatusException, so callers must handle it.
     */
    public org.jalrenor.metrics.proto.generated.GetMetricsResponse getMetrics(org.jalrenor.metrics.proto.generated.GetMetricsRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getGetMetricsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service MetricsResource.
   * <pre>
   * Metrics service definition.
   * </pre>
   */
  public static final class MetricsResourceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<MetricsResourceBlockingStub> {
    private MetricsResourceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MetricsResourceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MetricsResourceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the response arrives. Failures surface as an unchecked StatusRuntimeException,
     * unlike the V2 stub.
     */
    public org.jalrenor.metrics.proto.generated.GetMetricsResponse getMetrics(org.jalrenor.metrics.proto.generated.GetMetricsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMetricsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service MetricsResource.
   * <pre>
   * Metrics service definition.
   * </pre>
   */
  public static final class MetricsResourceFutureStub
      extends io.grpc.stub.AbstractFutureStub<MetricsResourceFutureStub> {
    private MetricsResourceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MetricsResourceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MetricsResourceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.metrics.proto.generated.GetMetricsResponse> getMetrics(
        org.jalrenor.metrics.proto.generated.GetMetricsRequest request) {
      // Returns at once. The future completes with the response, or fails with the call's error
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMetricsMethod(), getCallOptions()), request);
    }
  }

  /**
   * Selects the branch in MethodHandlers.invoke. Any method added later needs its own distinct id
   * both there and in bindService.
   */
  private static final int METHODID_GET_METRICS = 0;

  /**
   * One adapter implements all four server call shapes so a single class can serve any method
   * kind. Here only the unary shape has a case.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Ids other than METHODID_GET_METRICS cannot arrive, because bindService registers only that
      // id. Reaching the default branch means the id and the switch disagree.
      switch (methodId) {
        case METHODID_GET_METRICS:
          serviceImpl.getMetrics((org.jalrenor.metrics.proto.generated.GetMetricsRequest) request,
              (io.grpc.stub.StreamObserver<org.jalrenor.metrics.proto.generated.GetMetricsResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this overload has no cases and always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the method descriptor with a unary handler that forwards to the given service. gRPC
   * checks at build time that the methods added here match those listed in getServiceDescriptor,
   * so the two must change together.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetMetricsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              org.jalrenor.metrics.proto.generated.GetMetricsRequest,
              org.jalrenor.metrics.proto.generated.GetMetricsResponse>(
                service, METHODID_GET_METRICS)))
        .build();
  }

  /**
   * Supplies the protobuf descriptors for schema lookup. The file descriptor comes from the
   * Metrics class, and both service- and method-level lookups start from it.
   */
  private static abstract class MetricsResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    MetricsResourceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return org.jalrenor.metrics.proto.generated.Metrics.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Returns null if the schema has no service named "MetricsResource", and the method lookup
      // below depends on this result.
      return getFileDescriptor().findServiceByName("MetricsResource");
    }
  }

  private static final class MetricsResourceFileDescriptorSupplier
      extends MetricsResourceBaseDescriptorSupplier {
    /**
     * Gives the service-level descriptor a schema supplier that answers file and service lookups
     * but not per-method ones.
     */
    MetricsResourceFileDescriptorSupplier() {}
  }

  private static final class MetricsResourceMethodDescriptorSupplier
      extends MetricsResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    MetricsResourceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the name passed at construction within the service. getGetMetricsMethod, for
      // example, passes "GetMetrics" here.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, published through the volatile field once it is fully built.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked caching as getGetMetricsMethod. While it holds the class lock it
   * calls that method, which takes the same lock again; Java locks are reentrant, so this does not
   * deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MetricsResourceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new MetricsResourceFileDescriptorSupplier())
              .addMethod(getGetMetricsMethod())
              .build();
        }
      }
    }
    // Returns the local copy, which is non-null here, instead of reading the field a second time.
    return result;
  }
}
