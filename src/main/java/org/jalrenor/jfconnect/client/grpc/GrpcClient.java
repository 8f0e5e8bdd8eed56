/*
 * Client for three gRPC services (entitlements, messages and metrics configuration) over one
 * plaintext channel to the server URL taken from the builder. Each service gets a blocking stub
 * with the same interceptor chain. Each public call runs through GrpcRetryableCallSupplier with
 * one of two option sets: a two-retry set that converts only UNAUTHENTICATED failures, or a
 * time-limited set sized to the startup grace period that converts every non-OK status.
 * Entitlement calls also track consecutive failures, which set the log level, and report failures
 * before the first success. close() shuts the shared channel down.
 */
package org.jalrenor.jfconnect.client.grpc;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.common.ExecutionUtils.RetryOptions;
import org.jalrenor.entitlements.proto.generated.GetEntitlementsRequest;
import org.jalrenor.entitlements.proto.generated.GetEntitlementsResponse;
import org.jalrenor.entitlements.proto.generated.JFConnectResourceGrpc;
import org.jalrenor.entitlements.proto.generated.JFConnectResourceGrpc.JFConnectResourceBlockingStub;
import org.jalrenor.jfconnect.client.JFConnectClientBuilder;
import org.jalrenor.jfconnect.client.JFLinkServerURLUtil;
import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.token.TokenHolder;
import org.jalrenor.jfconnect.client.util.ErrorCount;
import org.jalrenor.messages.proto.generated.GetMessageResponse;
import org.jalrenor.messages.proto.generated.GetMessagesRequest;
import org.jalrenor.messages.proto.generated.MessageResourceGrpc;
import org.jalrenor.messages.proto.generated.MessageResourceGrpc.MessageResourceBlockingStub;
import org.jalrenor.metrics.proto.generated.GetMetricsRequest;
import org.jalrenor.metrics.proto.generated.GetMetricsResponse;
import org.jalrenor.metrics.proto.generated.MetricsResourceGrpc;
import org.jalrenor.metrics.proto.generated.MetricsResourceGrpc.MetricsResourceBlockingStub;
import org.slf4j.MDC;
import org.slf4j.event.Level;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class GrpcClient implements AutoCloseable {
    /**
     * One channel shared by all three stubs; close() is the only place it is shut down.
     */
    private final ManagedChannel channel;
    /**
     * Assigned once by the create*Stub helpers during construction and not changed after.
     */
    private JFConnectResourceBlockingStub stub;
    private MessageResourceBlockingStub msgStub;
    private MetricsResourceBlockingStub metricsConfigStub;
    private final TokenHolder tokenHolder;
    private final RetryOptions authHandlingRetryOptions;
    private final RetryOptions timeLimitedRetryOptions;
    private final RetryOptions authHandlingRetryOptionsMsgs;
    private final RetryOptions timeLimitedRetryOptionsMsgs;
    private final RetryOptions authHandlingRetryOptionsMetricsConfig;
    private final RetryOptions timeLimitedRetryOptionsMetricsConfig;
    private final long requestTimeoutMillis;
    /**
     * Consecutive GetEntitlements failures; reset by any successful entitlements fetch and never
     * touched by messages or metrics calls.
     */
    private final ErrorCount getEntitlementsErrorCount = new ErrorCount(10);
    /**
     * Becomes true on the first successful entitlements fetch and is never set back to false, so
     * the extra first-fetch error log stops after that.
     */
    private AtomicBoolean firstFetchSucceeded = new AtomicBoolean(false);

    /**
     * Takes the node and service ids from the builder; the other constructor lets callers pass
     * them explicitly.
     */
    public GrpcClient(JFConnectClientBuilder builder, TokenHolder tokenHolder, String tenantId) {
        this(builder, tokenHolder, tenantId, builder.getNodeId(), builder.getServiceId());
    }

    public GrpcClient(JFConnectClientBuilder builder, TokenHolder tokenHolder, String tenantId, String nodeId, String serviceId) {
        this.tokenHolder = tokenHolder;
        String serverUrl = JFLinkServerURLUtil.getJFLinkServerURL(builder, true);
        // usePlaintext makes the channel speak gRPC without TLS to the target.
        this.channel = ManagedChannelBuilder.forTarget(serverUrl).usePlaintext().build();
        // Each stub gets its own AuthTokenInterceptor, but all of them share this.tokenHolder,
        // which has to be assigned above before these calls or the interceptors would receive
        // null.
        createJFConnectStub(channel, nodeId, serviceId, tenantId);
        createMessageResourceStub(channel, nodeId, serviceId, tenantId);
        createMetricsConfigResourceStub(channel, nodeId, serviceId, tenantId);
        // The retry interval becomes the timeout of every option set below and is cast to int, so
        // it must fit in an int.
        long retryIntervalMillis = builder.getGrpcRequestRetryIntervalMillis();
        this.requestTimeoutMillis = builder.getRequestTimeoutMillis();
        // Auth-handling options for getEntitlements, getMessages and getMetricsConfig: a fixed two
        // retries, with backoff multiplier 1 and max delay 0. The three auth-handling sets differ
        // only in their log text.
        this.authHandlingRetryOptions = RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(2)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetEntitlements, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetEntitlements, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
        this.authHandlingRetryOptionsMsgs = RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(2)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetMessages, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetMessages, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
        this.authHandlingRetryOptionsMetricsConfig = RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(2)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetMetrics, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetMetrics, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
        // Enough retries to span the minimal startup grace period at one interval each, rounded
        // up; the double cast avoids integer division. Example: grace 30000 and interval 2000 give
        // 15 retries, while grace 1000 and interval 3000 give ceil(0.33) = 1 rather than 0.
        int timeLimitedRetriesCount = (int) Math.ceil((double) builder.getMinimalStartupGraceMillis() / retryIntervalMillis);
        // Time-limited options for the *UntilSucceed calls; the three sets share the computed
        // retry count and differ only in log text.
        this.timeLimitedRetryOptions = RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(timeLimitedRetriesCount)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetEntitlements, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetEntitlements, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
        this.timeLimitedRetryOptionsMsgs = RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(timeLimitedRetriesCount)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetMessages, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetMessages, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
        this.timeLimitedRetryOptionsMetricsConfig = RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(timeLimitedRetriesCount)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetMetrics, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetMetrics, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
    }

    /**
     * Uses the two-retry options and converts only UNAUTHENTICATED errors to RetryException. Other
     * gRPC statuses propagate as the raw StatusRuntimeException, and an auth failure leaves the
     * interceptor's token renewal in place for the next attempt.
     */
    public CompletableFuture<GetEntitlementsResponse> getEntitlements() throws RetryFailedException {
        log.debug("Sending get entitlements request to [{}]", channel.authority());
        return executeWithRetryAndConfig(true);
    }

    /**
     * Uses the time-limited options, and every non-OK status is converted, so this keeps trying
     * across the startup grace period until a call succeeds or the retries run out.
     */
    public CompletableFuture<GetEntitlementsResponse> getEntitlementsUntilSucceed() throws RetryFailedException {
        log.debug("Sending get entitlements request to [{}] that will end on success or on timeout", channel.authority());
        return executeWithRetryAndConfig(false);
    }

    private CompletableFuture<GetEntitlementsResponse> executeWithRetryAndConfig(boolean retryOnlyOnAuthenticationError) throws RetryFailedException {
        // true selects the auth-handling options, false the time-limited ones; the same flag is
        // passed on to the retry supplier to pick which statuses are converted.
        RetryOptions retryOptions = timeLimitedRetryOptions;
        if (retryOnlyOnAuthenticationError) {
            retryOptions = authHandlingRetryOptions;
        }
        // The deadline is set inside the callable, so each attempt gets its own full
        // requestTimeoutMillis rather than sharing one.
        CompletableFuture<GetEntitlementsResponse> future = GrpcRetryableCallSupplier.executeWithRetry(
                retryOptions,
                retryOnlyOnAuthenticationError,
                channel.authority(),
                () -> stub.withDeadlineAfter(requestTimeoutMillis, TimeUnit.MILLISECONDS).getEntitlements(GetEntitlementsRequest.getDefaultInstance())
        );
        // The callback only logs and updates counters. The original future is returned, not the
        // one whenComplete creates, so callers see the call's own result and nothing thrown here
        // reaches them.
        future.whenComplete((result, throwable) -> {
            if (throwable != null) {
                // Incremented before logging, so the logged count and the threshold check include
                // this failure.
                getEntitlementsErrorCount.incrementError();
                logGetEntitlementsError("Failed executing GetEntitlements, last error [" + throwable.getMessage() + "]. Will not retry anymore.", throwable);
                if (!firstFetchSucceeded.get()) {
                    // Unwraps one level because the failure may arrive wrapped; if there is no
                    // cause, the throwable itself is examined.
                    Throwable cause = throwable.getCause() != null ? throwable.getCause() : throwable;
                    if (cause instanceof StatusRuntimeException) {
                        StatusRuntimeException statusEx = (StatusRuntimeException) cause;
                        log.error("First-time entitlement fetch failed with gRPC status code {}: {}",
                                statusEx.getStatus().getCode(), throwable.getMessage());
                    } else {
                        log.error("First-time entitlement fetch failed: {}", throwable.getMessage());
                    }
                }
            } else {
                // Any success resets the consecutive count, so later failures start counting
                // again.
                getEntitlementsErrorCount.reset();
                firstFetchSucceeded.set(true);
            }
        });
        return future;
    }

    public CompletableFuture<GetMessageResponse> getMessages() throws RetryFailedException {
        log.debug("Sending get message request to [{}]", channel.authority());
        return executeGetMsgWithRetryAndConfig(true);
    }

    public CompletableFuture<GetMessageResponse> getMessagesUntilSucceed() throws RetryFailedException {
        log.debug("Sending get message request to [{}] that will end on success or on timeout", channel.authority());
        return executeGetMsgWithRetryAndConfig(false);
    }

    public CompletableFuture<GetMetricsResponse> getMetricsConfig() throws RetryFailedException {
        log.debug("Sending get metrics config request to [{}]", channel.authority());
        return executeGetMetricsConfigWithRetryAndConfig(true);
    }

    public CompletableFuture<GetMetricsResponse> getMetricsConfigUntilSucceed() throws RetryFailedException {
        log.debug("Sending get metrics config request to [{}] that will end on success or on timeout", channel.authority());
        return executeGetMetricsConfigWithRetryAndConfig(false);
    }

    /**
     * Same option selection as the entitlements path, but without failure counting or first-fetch
     * logging.
     */
    private CompletableFuture<GetMessageResponse> executeGetMsgWithRetryAndConfig(boolean retryOnlyOnAuthenticationError) throws RetryFailedException {
        RetryOptions retryOptions = timeLimitedRetryOptionsMsgs;
        if (retryOnlyOnAuthenticationError) {
            retryOptions = authHandlingRetryOptionsMsgs;
        }
        return GrpcRetryableCallSupplier.executeWithRetry(
                retryOptions,
                retryOnlyOnAuthenticationError,
                channel.authority(),
                () -> msgStub.withDeadlineAfter(requestTimeoutMillis, TimeUnit.MILLISECONDS).getMessages(GetMessagesRequest.getDefaultInstance())
        );
    }

    /**
     * Mirrors the messages path for metrics configuration, with its own option sets and stub.
     */
    private CompletableFuture<GetMetricsResponse> executeGetMetricsConfigWithRetryAndConfig(boolean retryOnlyOnAuthenticationError) throws RetryFailedException {
        RetryOptions retryOptions = timeLimitedRetryOptionsMetricsConfig;
        if (retryOnlyOnAuthenticationError) {
            retryOptions = authHandlingRetryOptionsMetricsConfig;
        }
        return GrpcRetryableCallSupplier.executeWithRetry(
                retryOptions,
                retryOnlyOnAuthenticationError,
                channel.authority(),
                () -> metricsConfigStub.withDeadlineAfter(requestTimeoutMillis, TimeUnit.MILLISECONDS).getMetrics(GetMetricsRequest.getDefaultInstance())
        );
    }

    private void createJFConnectStub(ManagedChannel channel, String nodeId, String serviceId, String tenantId) {
        // MDC.get runs once here on the constructing thread (null if no trace id is set), so the
        // trace interceptor receives the value present at construction, not at call time.
        this.stub = JFConnectResourceGrpc.newBlockingStub(channel)
                .withInterceptors(new AuthTokenInterceptor(tokenHolder),
                        new JFrogHeadersInterceptor(nodeId, serviceId),
                        new GrpcTraceInterceptor(MDC.get("uber-trace-id")),
                        new GrpcTenantIdInterceptor(tenantId));
    }

    private void createMessageResourceStub(ManagedChannel channel, String nodeId, String serviceId, String tenantId) {
        // Same interceptor chain as the entitlements stub, with a separate AuthTokenInterceptor
        // over the shared token holder.
        this.msgStub = MessageResourceGrpc.newBlockingStub(channel)
                .withInterceptors(new AuthTokenInterceptor(tokenHolder),
                        new JFrogHeadersInterceptor(nodeId, serviceId),
                        new GrpcTraceInterceptor(MDC.get("uber-trace-id")),
                        new GrpcTenantIdInterceptor(tenantId));
    }

    private void createMetricsConfigResourceStub(ManagedChannel channel, String nodeId, String serviceId, String tenantId) {
        this.metricsConfigStub = MetricsResourceGrpc.newBlockingStub(channel)
                .withInterceptors(new AuthTokenInterceptor(tokenHolder),
                        new JFrogHeadersInterceptor(nodeId, serviceId),
                        new GrpcTraceInterceptor(MDC.get("uber-trace-id")),
                        new GrpcTenantIdInterceptor(tenantId));
    }

    /**
     * Graceful shutdown first, waiting up to 10 seconds for in-flight calls. If they don't finish,
     * or the wait is interrupted, the channel is forced down with shutdownNow.
     */
    @Override
    public void close() {
        if (this.channel == null) {
            return;
        }
        try {
            if (!this.channel.shutdown().awaitTermination(10, TimeUnit.SECONDS)) {
                this.channel.shutdownNow();
            }
        } catch (InterruptedException e) {
            this.channel.shutdownNow();
            // Restores the interrupt flag that the InterruptedException cleared, so callers up the
            // stack can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Past the failure threshold, the error is logged with its stack trace, since SLF4J treats the
     * trailing throwable as the exception. Below it, only the message is logged as a warning, to
     * keep repeated failures quiet.
     */
    private void logGetEntitlementsError(String message, Throwable ex) {
        if (getEntitlementsErrorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {})", message, getEntitlementsErrorCount.getConsecutiveErrorCount(), ex);
        } else {
            log.warn("{} (consecutive failures: {}) - {}", message, getEntitlementsErrorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }
}
