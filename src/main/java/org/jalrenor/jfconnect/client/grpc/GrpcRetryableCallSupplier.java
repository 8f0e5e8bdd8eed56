/*
 * Wraps a blocking gRPC call so that gRPC failures reach ExecutionUtils.retry as RetryException,
 * with the target authority, status code and description in the message. In authentication-only
 * mode only UNAUTHENTICATED is converted, and other statuses propagate as the raw
 * StatusRuntimeException. Otherwise every status but OK is converted, grouped into unreachable,
 * invalid-status and general-error messages.
 */
package org.jalrenor.jfconnect.client.grpc;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.jalrenor.common.ExecutionUtils;
import org.jalrenor.common.RetryException;
import org.jalrenor.common.Retryable;

public class GrpcRetryableCallSupplier {
    private GrpcRetryableCallSupplier() {
    }

    public static <T> CompletableFuture<T> executeWithRetry(ExecutionUtils.RetryOptions retryOptions,
                                                            boolean retryOnlyOnAuthenticationError,
                                                            String authority,
                                                            Callable<T> retryableCallable) {
        Retryable<T> retryableWithErrorHandling = () -> {
            try {
                return retryableCallable.call();
            } catch (StatusRuntimeException e) {
                if (retryOnlyOnAuthenticationError) {
                    return handleStatusUnauthenticatedException(e, authority);
                }
                return handleStatusRuntimeException(e, authority);
            } catch (Exception ex) {
                // Exceptions of any other type keep only their message; the cause and stack trace
                // are dropped.
                throw new RetryException(ex.getMessage());
            }
        };
        return ExecutionUtils.retry(retryableWithErrorHandling, retryOptions);
    }

    private static <T> T handleStatusUnauthenticatedException(StatusRuntimeException e, String authority) throws RetryException {
        Status status = e.getStatus();
        if (status.getCode() == Status.Code.UNAUTHENTICATED) {
            throw new RetryException("Server authentication error occurred. " + getGrpcInfo(status, e.getMessage(), authority));
        }
        // Rethrown from within the catch clause for StatusRuntimeException, so the sibling catch
        // for Exception does not catch it and it leaves the Retryable unchanged.
        throw e;
    }

    private static <T> T handleStatusRuntimeException(StatusRuntimeException e, String authority) throws RetryException {
        Status status = e.getStatus();
        switch (status.getCode()) {
            case OK:
                // OK is the one code passed through unconverted as the original
                // StatusRuntimeException.
                throw e;
            case UNAVAILABLE:
                throw new RetryException("Can't reach server, " + getGrpcInfo(status, e.getMessage(), authority));
            case UNIMPLEMENTED:
            case DEADLINE_EXCEEDED:
            case UNAUTHENTICATED:
            case NOT_FOUND:
                throw new RetryException("Server responded with an invalid status, " + getGrpcInfo(status, e.getMessage(), authority));
        }
        // Reached by every code not listed above, for example INTERNAL or PERMISSION_DENIED.
        throw new RetryException("Server returned an error, " + getGrpcInfo(status, e.getMessage(), authority));
    }

    private static String getGrpcInfo(Status status, String errMessage, String target) {
        return String.format("[%s]. Status code: [%s]. Description [%s]. Err [%s]", target, status.getCode(), status.getDescription(), errMessage);
    }
}
