/*
 * Defines the client and server bindings for a single unary PublishEvents call.
 * getPublishEventsMethod lazily builds one shared MethodDescriptor with protobuf marshallers. The
 * async, blocking, blocking V2 and future stubs all issue their calls through that descriptor over
 * a Channel. On the server side, bindService wraps an AsyncService in a ServerServiceDefinition
 * whose MethodHandlers dispatch by numeric method id. getServiceDescriptor lazily builds the
 * service descriptor and links it to the Events file descriptor for proto reflection.
 */
package org.jalrenor.events.proto.generated;

@io.grpc.stub.annotations.GrpcGenerated
public final class EventsResourceGrpc {

  /**
   * The private constructor blocks instantiation, since the class only groups static members and
   * nested types.
   */
  private EventsResourceGrpc() {}

  /**
   * Prefixes every method path, e.g. "com.jalrenor.jfconnect.v1.events.EventsResource/PublishEvents".
   */
  public static final String SERVICE_NAME = "com.jalrenor.jfconnect.v1.events.EventsResource";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<PublishEventsRequest,
      PublishEventsResponse> getPublishEventsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PublishEvents",
      requestType = PublishEventsRequest.class,
      responseType = PublishEventsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<PublishEventsRequest,
      PublishEventsResponse> getPublishEventsMethod() {
    // Double-checked locking: the volatile field is read once into a local, and the class lock is
    // taken only while it is still null. The field is re-read under the lock, so concurrent first
    // calls build one descriptor, and later calls skip locking entirely.
    io.grpc.MethodDescriptor<PublishEventsRequest, PublishEventsResponse> getPublishEventsMethod;
    if ((getPublishEventsMethod = EventsResourceGrpc.getPublishEventsMethod) == null) {
      synchronized (EventsResourceGrpc.class) {
        if ((getPublishEventsMethod = EventsResourceGrpc.getPublishEventsMethod) == null) {
          // The full name becomes SERVICE_NAME + "/PublishEvents". The marshallers parse and
          // serialize with the message types of the given default instances. The supplier lets
          // reflection map this method back to its proto definition.
          EventsResourceGrpc.getPublishEventsMethod = getPublishEventsMethod =
              io.grpc.MethodDescriptor.<PublishEventsRequest, PublishEventsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PublishEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  PublishEventsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  PublishEventsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new EventsResourceMethodDescriptorSupplier("PublishEvents"))
              .build();
        }
      }
    }
    return getPublishEventsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static EventsResourceStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub.newStub create the stub with default CallOptions. Later withX
    // calls on a stub return new copies through the stub's build override rather than changing it.
    io.grpc.stub.AbstractStub.StubFactory<EventsResourceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EventsResourceStub>() {
        @Override
        public EventsResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventsResourceStub(channel, callOptions);
        }
      };
    return EventsResourceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static EventsResourceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // The factory and its creation path mirror newStub, differing only in the stub type produced.
    io.grpc.stub.AbstractStub.StubFactory<EventsResourceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EventsResourceBlockingV2Stub>() {
        @Override
        public EventsResourceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventsResourceBlockingV2Stub(channel, callOptions);
        }
      };
    return EventsResourceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static EventsResourceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // This is the same factory pattern again, producing the classic blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<EventsResourceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EventsResourceBlockingStub>() {
        @Override
        public EventsResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventsResourceBlockingStub(channel, callOptions);
        }
      };
    return EventsResourceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static EventsResourceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This is the same factory pattern, producing the future stub.
    io.grpc.stub.AbstractStub.StubFactory<EventsResourceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EventsResourceFutureStub>() {
        @Override
        public EventsResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventsResourceFutureStub(channel, callOptions);
        }
      };
    return EventsResourceFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    /**
     * The default implementation replies with an UNIMPLEMENTED status, so an implementation needs
     * to override only the methods it actually serves.
     */
    default void publishEvents(PublishEventsRequest request,
        io.grpc.stub.StreamObserver<PublishEventsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPublishEventsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service EventsResource.
   */
  public static abstract class EventsResourceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final, so every subclass binds through the static bindService, which routes calls to
     * this object's publishEvents.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return EventsResourceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service EventsResource.
   */
  public static final class EventsResourceStub
      extends io.grpc.stub.AbstractAsyncStub<EventsResourceStub> {
    private EventsResourceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EventsResourceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EventsResourceStub(channel, callOptions);
    }

    public void publishEvents(PublishEventsRequest request,
        io.grpc.stub.StreamObserver<PublishEventsResponse> responseObserver) {
      // The call returns at once; the response or failure status arrives later on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPublishEventsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service EventsResource.
   */
  public static final class EventsResourceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<EventsResourceBlockingV2Stub> {
    private EventsResourceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EventsResourceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EventsResourceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Blocks the calling thread and reports a failed call as the checked StatusException declared
     * here.
     */
    public PublishEventsResponse publishEvents(PublishEventsRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getPublishEventsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service EventsResource.
   */
  public static final class EventsResourceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<EventsResourceBlockingStub> {
    private EventsResourceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EventsResourceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EventsResourceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread and returns the single response.
     */
    public PublishEventsResponse publishEvents(PublishEventsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPublishEventsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service EventsResource.
   */
  public static final class EventsResourceFutureStub
      extends io.grpc.stub.AbstractFutureStub<EventsResourceFutureStub> {
    private EventsResourceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EventsResourceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EventsResourceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<PublishEventsResponse> publishEvents(
        PublishEventsRequest request) {
      // The future completes with the response, or fails carrying the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPublishEventsMethod(), getCallOptions()), request);
    }
  }

  /**
   * Each method needs a distinct id, because MethodHandlers picks the target method by switching
   * on this value.
   */
  private static final int METHODID_PUBLISH_EVENTS = 0;

  /**
   * One handler type implements every call shape, but bindService registers it only as a unary
   * method, so only the request-taking invoke is reached.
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

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // An id without a matching case means the handler was built with a wrong id, so an
      // AssertionError is thrown.
      switch (methodId) {
        case METHODID_PUBLISH_EVENTS:
          serviceImpl.publishEvents((PublishEventsRequest) request,
              (io.grpc.stub.StreamObserver<PublishEventsResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service declares no streaming methods, so this switch has no cases and any call ends
      // in the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registering through getServiceDescriptor ties the definition to the same descriptor instance
   * clients use. asyncUnaryCall adapts the handler into a server call handler.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPublishEventsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              PublishEventsRequest,
              PublishEventsResponse>(
                service, METHODID_PUBLISH_EVENTS)))
        .build();
  }

  /**
   * Both descriptors are looked up from the Events file descriptor on each call rather than cached
   * here.
   */
  private static abstract class EventsResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    EventsResourceBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return Events.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup by short name returns null if the descriptor defines no service called
      // "EventsResource".
      return getFileDescriptor().findServiceByName("EventsResource");
    }
  }

  private static final class EventsResourceFileDescriptorSupplier
      extends EventsResourceBaseDescriptorSupplier {
    EventsResourceFileDescriptorSupplier() {}
  }

  /**
   * methodName must match a method in the proto service; otherwise getMethodDescriptor returns
   * null.
   */
  private static final class EventsResourceMethodDescriptorSupplier
      extends EventsResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    EventsResourceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // This uses the same double-checked locking as getPublishEventsMethod, so the service
    // descriptor is built once and then read without locking.
    if (result == null) {
      synchronized (EventsResourceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The builder checks that each added method's full name belongs to SERVICE_NAME and
          // rejects any that does not.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new EventsResourceFileDescriptorSupplier())
              .addMethod(getPublishEventsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
