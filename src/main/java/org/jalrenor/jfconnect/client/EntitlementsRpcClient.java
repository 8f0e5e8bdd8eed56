/*
 * Fetches entitlements over gRPC and converts each reply with EntitlementsFullModel.fromGrpcModel
 * before returning it. The blocking fetch waits on the until-succeed future and wraps any failure
 * in RetryFailedException. The single-attempt fetch returns null on failure, counts consecutive
 * failures and logs them at a level that depends on that count.
 */
package org.jalrenor.jfconnect.client;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.grpc.GrpcClient;
import org.jalrenor.jfconnect.client.model.EntitlementsFullModel;
import org.jalrenor.jfconnect.client.util.ErrorCount;

@Slf4j
@AllArgsConstructor
public class EntitlementsRpcClient implements EntitlementsTransportClient {

    private final GrpcClient jflinkGrpcClient;
    /**
     * Counts consecutive failures of tryFetchEntitlements only; a success resets it.
     */
    private final ErrorCount errorCount = new ErrorCount(10);

    @Override
    public EntitlementsFullModel blockingFetchEntitlements() throws RetryFailedException {
        try {
            // The conversion runs inside the future chain, so a conversion error also surfaces
            // from get() as an ExecutionException.
            return jflinkGrpcClient.getEntitlementsUntilSucceed()
                    .thenApply(EntitlementsFullModel::fromGrpcModel).get();
        } catch (CompletionException | ExecutionException | InterruptedException ex) {
            if (ex instanceof InterruptedException) {
                // Restores the interrupt flag that InterruptedException clears.
                Thread.currentThread().interrupt();
            }
            throw new RetryFailedException(ex.getMessage(), ex);
        }
    }

    @Override
    public EntitlementsFullModel tryFetchEntitlements() {
        try {
            EntitlementsFullModel result = jflinkGrpcClient.getEntitlements()
                    .thenApply(EntitlementsFullModel::fromGrpcModel).get();
            errorCount.reset();
            return result;
        } catch (CompletionException | ExecutionException | InterruptedException | RetryFailedException ex) {
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            errorCount.incrementError();
            logEntitlementsError("Failed to update entitlements", ex);
            // Null tells the caller the attempt failed.
            return null;
        }
    }
    
    private void logEntitlementsError(String message, Throwable ex) {
        // Past the threshold the exception is passed as a final extra argument so its stack trace
        // is logged; below it, only the message is logged.
        if (errorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {}): {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage(), ex);
        } else {
            log.warn("{} (consecutive failures: {}): {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }
}
