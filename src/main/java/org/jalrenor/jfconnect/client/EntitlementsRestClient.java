/*
 * Fetches entitlements over REST for the cache in two ways. A blocking call waits on the client's
 * until-succeed future. A try call makes one request and returns null on failure, logging with its
 * own consecutive-failure count.
 */
package org.jalrenor.jfconnect.client;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.http.HttpClient;
import org.jalrenor.jfconnect.client.model.EntitlementsFullModel;
import org.jalrenor.jfconnect.client.util.ErrorCount;

@Slf4j
@AllArgsConstructor
public class EntitlementsRestClient implements EntitlementsTransportClient {

    private final HttpClient jflinkRestClient;
    /**
     * Tracks consecutive failures of tryFetchEntitlements only; the blocking path never touches
     * it.
     */
    private final ErrorCount errorCount = new ErrorCount(10);

    @Override
    public EntitlementsFullModel blockingFetchEntitlements() throws RetryFailedException {
        try {
            // get() blocks the caller until the retrying request completes or fails.
            return jflinkRestClient.getEntitlementsUntilSucceed().get();
        } catch (CompletionException | ExecutionException | InterruptedException ex) {
            // Restores the interrupt flag that InterruptedException clears, so callers such as a
            // cancelled task can still see it.
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Every failure is wrapped as RetryFailedException, the only checked exception the
            // interface allows here.
            throw new RetryFailedException(ex.getMessage(), ex);
        }
    }

    @Override
    public EntitlementsFullModel tryFetchEntitlements() {
        try {
            EntitlementsFullModel result = jflinkRestClient.getEntitlements().get();
            errorCount.reset();
            return result;
        } catch (CompletionException | ExecutionException | InterruptedException ex) {
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            errorCount.incrementError();
            logEntitlementsError("Failed to update entitlements", ex);
            // Null signals a failed attempt to the caller instead of an exception.
            return null;
        }
    }
    
    private void logEntitlementsError(String message, Throwable ex) {
        // Past the threshold the exception is passed as a final extra argument, so the logger
        // prints its stack trace; otherwise only its message is printed.
        if (errorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {}): {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage(), ex);
        } else {
            log.warn("{} (consecutive failures: {}): {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }
}
