/*
 * Runs a Retryable on a shared daemon thread pool and completes a CompletableFuture with its
 * result or with the failure that ended it. Between tries, the wait starts at timeout, is
 * multiplied by exponentialBackoffMultiplier after each try, and is capped by backoffMaxDelay when
 * that is positive. Retries are logged only every bulkExceptionReportSize attempts, and the final
 * failure is logged once.
 */
package org.jalrenor.common;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.slf4j.event.Level;

@Slf4j
public final class ExecutionUtils {
    /**
     * A cached pool adds threads as concurrent retry jobs need them. Daemon threads don't keep the
     * JVM alive, and all of them carry one name.
     */
    private static final ExecutorService RETRY_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "execution-utils-retry");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutionUtils() {
    }

    /**
     * Runs the call off the caller's thread. A RetryException is retried up to numberOfRetries
     * times, waiting timeout ms before each retry; any other exception ends the future at once
     * with that exception.
     */
    public static <T> CompletableFuture<T> retry(Retryable<T> retryable, RetryOptions options) {
        CompletableFuture<T> future = new CompletableFuture<>();
        RETRY_EXECUTOR.execute(() -> runWithRetries(retryable, options, future));
        return future;
    }

    private static <T> void runWithRetries(Retryable<T> retryable, RetryOptions options, CompletableFuture<T> future) {
        // Kept as a double so a fractional multiplier accumulates. With timeout 100, multiplier 2
        // and max 350, the sleeps are 100, 200, 350 (400 capped), 350.
        double delay = options.getTimeout();
        for (int retry = 0; ; retry++) {
            try {
                future.complete(retryable.execute());
                return;
            } catch (RetryException e) {
                // execute() runs at most numberOfRetries + 1 times. With 3 it is called for retry
                // 0 through 3, and the fourth RetryException ends the future.
                if (retry >= options.getNumberOfRetries()) {
                    log(options, options.getFailedLog(), retry, e);
                    future.completeExceptionally(e);
                    return;
                }
                // With a report size of 5, logs happen at retry 0, 5, 10 and show attempts 1, 6,
                // 11. Math.max keeps a 0 size from dividing by zero.
                if (retry % Math.max(1, options.getBulkExceptionReportSize()) == 0) {
                    log(options, options.getRetryLog(), retry + 1, e);
                }
                try {
                    Thread.sleep((long) delay);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    future.completeExceptionally(e);
                    return;
                }
                delay *= options.getExponentialBackoffMultiplier();
                // A backoffMaxDelay of 0 or less leaves the delay uncapped.
                if (options.getBackoffMaxDelay() > 0) {
                    delay = Math.min(delay, options.getBackoffMaxDelay());
                }
            } catch (Exception e) {
                future.completeExceptionally(e);
                return;
            }
        }
    }

    /**
     * A null template logs nothing. ${RETRY} and ${ERROR} are replaced, and a null message appears
     * as "null".
     */
    private static void log(RetryOptions options, String template, int retry, Exception error) {
        if (template != null) {
            log.atLevel(options.getLogLevel())
                    .log(template.replace("${RETRY}", String.valueOf(retry)).replace("${ERROR}", String.valueOf(error.getMessage())));
        }
    }

    /**
     * Defaults are: log every retry, constant delay (multiplier 1) and WARN. An unset timeout or
     * numberOfRetries is 0, which means no wait and a single try.
     */
    @Getter
    @Builder
    public static class RetryOptions {
        /**
         * The wait before each retry, in ms.
         */
        private final int timeout;
        private final int numberOfRetries;
        @Builder.Default
        private final int bulkExceptionReportSize = 1;
        private final long backoffMaxDelay;
        @Builder.Default
        private final double exponentialBackoffMultiplier = 1;
        private final String retryLog;
        private final String failedLog;
        @Builder.Default
        private final Level logLevel = Level.WARN;
    }
}
