/*
 * Checks ExecutionUtils.retry, which runs a task asynchronously and returns a CompletableFuture. A
 * RetryException thrown by the task makes it run again, up to the configured number of retries.
 * Any other exception fails the future at once, with that exception as the cause.
 */
package org.jalrenor.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ExecutionUtilsTest {
    /**
     * Two retries mean at most three runs in all; the log templates carry the ${RETRY} and
     * ${ERROR} placeholders.
     */
    private static final ExecutionUtils.RetryOptions TWO_RETRIES = ExecutionUtils.RetryOptions.builder()
            .timeout(10).numberOfRetries(2).retryLog("retry ${RETRY}: ${ERROR}").failedLog("failed: ${ERROR}").build();

    @Test
    void retriesARetryExceptionUpToTheCountThenFails() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        CompletableFuture<String> alwaysFails = ExecutionUtils.retry(() -> {
            calls.incrementAndGet();
            throw new RetryException("busy");
        }, TWO_RETRIES);
        ExecutionException failure = assertThrows(ExecutionException.class, () -> alwaysFails.get(5, TimeUnit.SECONDS));
        assertInstanceOf(RetryException.class, failure.getCause());
        assertEquals(3, calls.get(), "the first try and two retries");

        AtomicInteger tries = new AtomicInteger();
        String result = ExecutionUtils.retry(() -> {
            // Fails the first two runs and succeeds on the third, the last run that two retries
            // allow.
            if (tries.incrementAndGet() < 3) {
                throw new RetryException("busy");
            }
            return "done";
        }, TWO_RETRIES).get(5, TimeUnit.SECONDS);
        assertEquals("done", result);
    }

    @Test
    void stopsAtOnceOnAnyOtherException() {
        AtomicInteger calls = new AtomicInteger();
        IllegalStateException error = new IllegalStateException("broken");
        CompletableFuture<String> future = ExecutionUtils.retry(() -> {
            calls.incrementAndGet();
            throw error;
        }, TWO_RETRIES);
        ExecutionException failure = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
        // assertEquals on exceptions compares identity, so the cause must be the very exception
        // thrown, not a wrapper.
        assertEquals(error, failure.getCause());
        assertEquals(1, calls.get());
    }
}
