/*
 * Checks both retry modes of GrpcRetryableCallSupplier.executeWithRetry with a callable that
 * throws gRPC status errors on its first calls and then answers, counting the calls to show how
 * many attempts ran. With the flag set to true, only UNAUTHENTICATED is retried, and any other
 * status fails at once with the StatusRuntimeException itself. With the flag set to false, every
 * status is retried until the count runs out, and the call then fails with RetryException.
 */
package org.jalrenor.jfconnect.client.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jalrenor.common.ExecutionUtils;
import org.jalrenor.common.RetryException;
import org.junit.jupiter.api.Test;

class GrpcRetryableCallSupplierTest {
    /**
     * Three retries allow four calls in all, and the expected call counts of 4 below rely on this.
     */
    private static final ExecutionUtils.RetryOptions OPTIONS = ExecutionUtils.RetryOptions.builder()
            .timeout(10).numberOfRetries(3).build();

    /**
     * Fails with the given statuses in turn, then answers.
     */
    private static java.util.concurrent.Callable<String> failingWith(AtomicInteger calls, Status.Code... codes) {
        return () -> {
            // Call n, counting from 0, throws codes[n], so the number of codes is the number of
            // failures before "answer".
            int call = calls.getAndIncrement();
            if (call < codes.length) {
                throw new StatusRuntimeException(Status.fromCode(codes[call]));
            }
            return "answer";
        };
    }

    @Test
    void authOnlyModeRetriesOnlyAuthenticationErrors() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        assertEquals("answer", GrpcRetryableCallSupplier.executeWithRetry(OPTIONS, true, "server",
                failingWith(calls, Status.Code.UNAUTHENTICATED)).get(5, TimeUnit.SECONDS));
        // One UNAUTHENTICATED failure, then one retry that answers.
        assertEquals(2, calls.get());

        AtomicInteger unavailable = new AtomicInteger();
        ExecutionException failure = assertThrows(ExecutionException.class, () -> GrpcRetryableCallSupplier.executeWithRetry(
                OPTIONS, true, "server", failingWith(unavailable, Status.Code.UNAVAILABLE)).get(5, TimeUnit.SECONDS));
        assertInstanceOf(StatusRuntimeException.class, failure.getCause());
        // No retry: the first failure becomes the cause of the future's ExecutionException.
        assertEquals(1, unavailable.get());
    }

    @Test
    void fullModeRetriesEveryErrorUpToTheCount() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        assertEquals("answer", GrpcRetryableCallSupplier.executeWithRetry(OPTIONS, false, "server",
                failingWith(calls, Status.Code.UNAVAILABLE, Status.Code.DEADLINE_EXCEEDED, Status.Code.INTERNAL))
                .get(5, TimeUnit.SECONDS));
        // Three failures use up all three retries, and the fourth call answers.
        assertEquals(4, calls.get());

        AtomicInteger tooMany = new AtomicInteger();
        ExecutionException failure = assertThrows(ExecutionException.class, () -> GrpcRetryableCallSupplier.executeWithRetry(
                OPTIONS, false, "server", failingWith(tooMany, Status.Code.UNAVAILABLE, Status.Code.UNAVAILABLE,
                        Status.Code.UNAVAILABLE, Status.Code.UNAVAILABLE)).get(5, TimeUnit.SECONDS));
        assertInstanceOf(RetryException.class, failure.getCause());
        // Four failures: the first call and all three retries fail, so RetryException is raised
        // and no fifth call is made.
        assertEquals(4, tooMany.get());
    }
}
