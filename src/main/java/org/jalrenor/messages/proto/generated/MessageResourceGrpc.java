/*
 * Defines the client and server wiring for one unary call, GetMessages, on the MessageResource
 * service, which takes a GetMessagesRequest and returns a GetMessageResponse. One lazily built
 * method descriptor is shared by every path. The four client stub kinds use it to open calls on a
 * Channel, and bindService uses it to route incoming calls through MethodHandlers to an
 * AsyncService implementation. A service descriptor, also built once, lists that method and links
 * it to the protobuf schema through suppliers that look names up in the Messages file descriptor.
 * Both descriptors are cached in volatile fields and created while holding a lock on this class.
 */
package org.jalrenor.messages.proto.generated;

@io.grpc.stub.annotations.GrpcGenerated
public final class MessageResourceGrpc {

  /**
   * Private, so the class only holds static members and is never instantiated.
   */
  private MessageResourceGrpc() {}

  /**
   * The service name and method name form the wire path
   * "com.jalrenor.jfconnect.v1.messages.MessageResource/GetMessages". Client and server must agree on
   * it exactly.
   */
  public static final java.lang.String SERVICE_NAME = "com.jalrenor.jfconnect.v1.messages.MessageResource";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<org.jalrenor.messages.proto.generated.GetMessagesRequest,
      org.jalrenor.messages.proto.generated.GetMessageResponse> getGetMessagesMethod;

  /**
   * Records the full method name, message classes and unary call type as metadata on the accessor
   * itself.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetMessages",
      requestType = org.jalrenor.messages.proto.generated.GetMessagesRequest.class,
      responseType = org.jalrenor.messages.proto.generated.GetMessageResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.jalrenor.messages.proto.generated.GetMessagesRequest,
      org.jalrenor.messages.proto.generated.GetMessageResponse> getGetMessagesMethod() {
    // Reads the volatile field into a local, so the common path touches it once and returns that
    // same reference.
    io.grpc.MethodDescriptor<org.jalrenor.messages.proto.generated.GetMessagesRequest, org.jalrenor.messages.proto.generated.GetMessageResponse> getGetMessagesMethod;
    // The unlocked check skips synchronization once the descriptor exists. The check repeated
    // under the class lock stops two racing threads from each building one, so all callers share a
    // single instance.
    if ((getGetMessagesMethod = MessageResourceGrpc.getGetMessagesMethod) == null) {
      synchronized (MessageResourceGrpc.class) {
        if ((getGetMessagesMethod = MessageResourceGrpc.getGetMessagesMethod) == null) {
          // Builds a unary descriptor whose full name is SERVICE_NAME plus "/GetMessages". The
          // marshallers use the messages' default instances to parse and serialize them, and the
          // schema supplier ties the method to its protobuf definition. Assigning the field and
          // the local together publishes the finished object through the volatile write.
          MessageResourceGrpc.getGetMessagesMethod = getGetMessagesMethod =
              io.grpc.MethodDescriptor.<org.jalrenor.messages.proto.generated.GetMessagesRequest, org.jalrenor.messages.proto.generated.GetMessageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetMessages"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.messages.proto.generated.GetMessagesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.messages.proto.generated.GetMessageResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MessageResourceMethodDescriptorSupplier("GetMessages"))
              .build();
        }
      }
    }
    return getGetMessagesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MessageResourceStub newStub(io.grpc.Channel channel) {
    // The factory lets the shared stub code create this concrete stub type for a given channel and
    // call options.
    io.grpc.stub.AbstractStub.StubFactory<MessageResourceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MessageResourceStub>() {
        @java.lang.Override
        public MessageResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MessageResourceStub(channel, callOptions);
        }
      };
    // Starts with default call options. Methods such as withDeadline later produce adjusted copies
    // through build.
    return MessageResourceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MessageResourceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub. This stub waits for the response and reports failure as a
    // checked StatusException.
    io.grpc.stub.AbstractStub.StubFactory<MessageResourceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MessageResourceBlockingV2Stub>() {
        @java.lang.Override
        public MessageResourceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MessageResourceBlockingV2Stub(channel, callOptions);
        }
      };
    return MessageResourceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MessageResourceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same pattern again. This stub's call reports failure by throwing an unchecked
    // StatusRuntimeException instead.
    io.grpc.stub.AbstractStub.StubFactory<MessageResourceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MessageResourceBlockingStub>() {
        @java.lang.Override
        public MessageResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MessageResourceBlockingStub(channel, callOptions);
        }
      };
    return MessageResourceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static MessageResourceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Builds the stub whose calls return a ListenableFuture that completes with the response or
    // fails with the call status.
    io.grpc.stub.AbstractStub.StubFactory<MessageResourceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MessageResourceFutureStub>() {
        @java.lang.Override
        public MessageResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MessageResourceFutureStub(channel, callOptions);
        }
      };
    return MessageResourceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract: each method receives the request plus a StreamObserver. A unary reply is
   * one onNext followed by onCompleted, or a single onError.
   */
  public interface AsyncService {

    /**
     * <pre>
     * Returns list of Messages
     * </pre>
     */
    default void getMessages(org.jalrenor.messages.proto.generated.GetMessagesRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.messages.proto.generated.GetMessageResponse> responseObserver) {
      // A method that is not overridden completes the call with an UNIMPLEMENTED status, so the
      // client gets an error rather than waiting.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetMessagesMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service MessageResource.
   */
  public static abstract class MessageResourceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change the routing. The server registers the returned
     * definition, which dispatches calls to this object's getMessages.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return MessageResourceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service MessageResource.
   */
  public static final class MessageResourceStub
      extends io.grpc.stub.AbstractAsyncStub<MessageResourceStub> {
    /**
     * Private: instances come only from newStub or from build.
     */
    private MessageResourceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the base stub whenever options change, so each with... call returns a fresh stub
     * and leaves this one untouched.
     */
    @java.lang.Override
    protected MessageResourceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MessageResourceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Returns list of Messages
     * </pre>
     */
    public void getMessages(org.jalrenor.messages.proto.generated.GetMessagesRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.messages.proto.generated.GetMessageResponse> responseObserver) {
      // Starts the call and returns at once. The response or the error arrives later on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMessagesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service MessageResource.
   */
  public static final class MessageResourceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<MessageResourceBlockingV2Stub> {
    private MessageResourceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MessageResourceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MessageResourceBlockingV2Stub(channel, callOptions);
    }

    /**
     * <pre>
     * Returns list of Messages
     * </pre>
     */
    public org.jalrenor.messages.proto.generated.GetMessageResponse getMessages(org.jalrenor.messages.proto.generated.GetMessagesRequest request) throws io.grpc.StatusException {
      // Blocks the calling thread until the server answers.
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getGetMessagesMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service MessageResource.
   */
  public static final class MessageResourceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<MessageResourceBlockingStub> {
    private MessageResourceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MessageResourceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MessageResourceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Returns list of Messages
     * </pre>
     */
    public org.jalrenor.messages.proto.generated.GetMessageResponse getMessages(org.jalrenor.messages.proto.generated.GetMessagesRequest request) {
      // Blocks until the reply arrives.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMessagesMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service MessageResource.
   */
  public static final class MessageResourceFutureStub
      extends io.grpc.stub.AbstractFutureStub<MessageResourceFutureStub> {
    private MessageResourceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MessageResourceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MessageResourceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Returns list of Messages
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.messages.proto.generated.GetMessageResponse> getMessages(
        org.jalrenor.messages.proto.generated.GetMessagesRequest request) {
      // Returns immediately. The future later holds the single response.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMessagesMethod(), getCallOptions()), request);
    }
  }

  /**
   * Numeric id that MethodHandlers switches on. bindService passes it when wiring GetMessages.
   */
  private static final int METHODID_GET_MESSAGES = 0;

  /**
   * One handler class implements all four server call shapes, so a single type can serve any
   * method. The id chosen at bind time selects which AsyncService method runs.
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
      // The casts are unchecked, but they match the types bindService declares for this id.
      switch (methodId) {
        case METHODID_GET_MESSAGES:
          serviceImpl.getMessages((org.jalrenor.messages.proto.generated.GetMessagesRequest) request,
              (io.grpc.stub.StreamObserver<org.jalrenor.messages.proto.generated.GetMessageResponse>) responseObserver);
          break;
        default:
          // Reached only if a handler is created with an id that has no case.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point that the client-streaming and bidi-streaming interfaces require.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so there is no case and any call here ends in
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the definition a gRPC server registers: the service descriptor, plus GetMessages paired
   * with a unary server handler that forwards to service.getMessages.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetMessagesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              org.jalrenor.messages.proto.generated.GetMessagesRequest,
              org.jalrenor.messages.proto.generated.GetMessageResponse>(
                service, METHODID_GET_MESSAGES)))
        .build();
  }

  /**
   * Supplies protobuf descriptors so tools such as server reflection can describe the service. The
   * service is looked up by name in the Messages file descriptor.
   */
  private static abstract class MessageResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    MessageResourceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return org.jalrenor.messages.proto.generated.Messages.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Returns null if the file defines no service by that name.
      return getFileDescriptor().findServiceByName("MessageResource");
    }
  }

  /**
   * Attached to the service descriptor, where only file-level and service-level lookups are
   * needed.
   */
  private static final class MessageResourceFileDescriptorSupplier
      extends MessageResourceBaseDescriptorSupplier {
    MessageResourceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor, adding a lookup of the method by its stored name.
   */
  private static final class MessageResourceMethodDescriptorSupplier
      extends MessageResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    MessageResourceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves through the service descriptor, so it works only if "MessageResource" is found
      // first.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, built on first use by getServiceDescriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern as getGetMessagesMethod. The nested call takes the class lock
   * again, which Java allows because the lock is reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MessageResourceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The method list added here is what bindService's builder checks its handlers against
          // when it builds, so every method must appear.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new MessageResourceFileDescriptorSupplier())
              .addMethod(getGetMessagesMethod())
              .build();
        }
      }
    }
    return result;
  }
}
