/*
 * Keeps the latest license metrics configuration fetched over gRPC and refreshes it on a schedule.
 * init blocks on a retrying fetch to fill the cache and then schedules periodic fetches;
 * getMetricsConfig throws until that first fetch has stored a model. A fetched model replaces the
 * cached one unless it is like the current one, and subscribed listeners are then notified.
 * errorCount tracks consecutive refresh failures, is reset after each successful refresh and
 * decides between warning and error logging.
 */
package org.jalrenor.jfconnect.client;

import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.events.MetricsConfigChangeEventListener;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.grpc.GrpcClient;
import org.jalrenor.jfconnect.client.model.MetricsConfigCacheModel;
import org.jalrenor.jfconnect.client.model.MetricsConfigFullModel;
import org.jalrenor.jfconnect.client.util.ErrorCount;

/**
 * Fetches automatically license metrics configurations from JFConnect and store the latest known model.
 */
@Slf4j
class MetricsConfigAutoUpdatingCache implements AutoCloseable {
    private final GrpcClient jfconnectGrpcClient;
    /**
     * Replaced by the thread that completes a fetch and read by callers; volatile makes the new
     * reference visible, and null means init has not stored a model yet.
     */
    private volatile MetricsConfigCacheModel metricsConfigCacheModel = null;
    private final long metricsThreadIntervalMillis;
    /**
     * Copy-on-write so listeners can be added while an update iterates over them; the iteration
     * sees a snapshot.
     */
    private final List<MetricsConfigChangeEventListener> metricsChangeSubscribers = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> scheduledFuture;
    /**
     * True when this cache created its scheduler, so close shuts it down.
     */
    private boolean ownsScheduler;
    private final ErrorCount errorCount = new ErrorCount(10);

    MetricsConfigAutoUpdatingCache(long metricsRefreshIntervalMillis, GrpcClient grpcClient) {
        this(metricsRefreshIntervalMillis, grpcClient, Executors.newScheduledThreadPool(1));
        // Set only by this constructor, so an executor passed to the other constructor is never
        // shut down by close.
        ownsScheduler = true;
    }

    MetricsConfigAutoUpdatingCache(long metricsRefreshIntervalMillis, GrpcClient grpcClient, ScheduledExecutorService executor) {
        this.jfconnectGrpcClient = grpcClient;
        this.metricsThreadIntervalMillis = metricsRefreshIntervalMillis;
        this.scheduler = executor;
    }

    public void init() throws RetryFailedException {
        updateMetricsConfig(true);

        // An exception escaping a scheduleAtFixedRate task stops all its later runs, so failures
        // are counted and logged here instead.
        Runnable updateMetricsConfigTask = () -> {
            try {
                updateMetricsConfig(false);
            } catch (Exception ex) {
                errorCount.incrementError();
                logMetricsConfigError("Can't update metrics config", ex);
            }
        };
        // Ensures no other jfconnect task is running i.e. after calling init more than once.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        // Initial delay equals the period because init has just filled the cache; e.g. with 30000
        // ms the refreshes happen 30 s, 60 s, 90 s after init.
        scheduledFuture = scheduler.scheduleAtFixedRate(updateMetricsConfigTask, metricsThreadIntervalMillis, metricsThreadIntervalMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        // Before init no task is scheduled, so close only shuts down an owned scheduler;
        // cancel(true) interrupts a run in progress.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        // A scheduler that was handed in belongs to its owner and is left running.
        if (ownsScheduler) {
            scheduler.shutdown();
        }
    }

    public MetricsConfigFullModel getMetricsConfig() {
        return getMetricsConfigCacheModel().getMetricsConfigs();
    }

    public void subscribeToMetricsConfigChanges(MetricsConfigChangeEventListener listener) {
        metricsChangeSubscribers.add(listener);
    }

    private MetricsConfigCacheModel getMetricsConfigCacheModel() {
        if (metricsConfigCacheModel == null) {
            throw new JFConnectClientException("No metrics config were found, did you init the client?");
        }
        return metricsConfigCacheModel;
    }

    /**
     * Fetches metrics configuration.
     *
     * @param isFirstRun - if it's the first time update
     * @throws RetryFailedException - in case of error.
     */
    private void updateMetricsConfig(boolean isFirstRun) throws RetryFailedException {
        // During sync, retry until JFConnect server successfully responds
        if (isFirstRun) {
            // Once a model is stored, a later init skips this blocking fetch yet still replaces
            // the scheduled task.
            if (metricsConfigCacheModel != null) {
                return;
            }
            try {
                // join holds init until the retrying fetch and the cache update finish; an
                // exceptional completion arrives as CompletionException, rethrown below with its
                // message only.
                jfconnectGrpcClient.getMetricsConfigUntilSucceed()
                        .thenApply(MetricsConfigFullModel::fromGrpcModel)
                        .thenAccept(updatedFullMetricsModel -> updateMetrics(true, updatedFullMetricsModel))
                        .join();
            } catch (CompletionException ex) {
                throw new RetryFailedException(ex.getMessage());
            }
        } else {
            // This chain is not joined, so the scheduled run ends immediately and fetch or update
            // failures are handled by exceptionally, not by the task's catch.
            jfconnectGrpcClient.getMetricsConfig()
                    .thenApply(MetricsConfigFullModel::fromGrpcModel)
                    .thenAccept(updatedFullMetricsModel -> {
                        updateMetrics(false, updatedFullMetricsModel);
                        // Reached even when updateMetrics returned early for an unchanged model,
                        // so any successful fetch clears the failure streak.
                        errorCount.reset();
                    })
                    .exceptionally(ex -> {
                        errorCount.incrementError();
                        logMetricsConfigError("Failed to fetch metrics config", ex);
                        return null;
                    });
        }
    }

    private void updateMetrics(boolean isFirstRun, MetricsConfigFullModel updatedFullMetricsModel) {
        MetricsConfigFullModel oldFullMetricsModel = null;
        if (!isFirstRun) {
            // Relies on init having stored a model, since non-first runs convert the current cache
            // back to a full model for comparison.
            oldFullMetricsModel = metricsConfigCacheModel.toFullModel();
        }
        // Leaves the cached object in place and fires no event when the new model is like the old
        // one.
        if (updatedFullMetricsModel.like(oldFullMetricsModel)) {
            return;
        }
        log.debug("Metrics config fetched: metrics_config={}.", updatedFullMetricsModel);
        metricsConfigCacheModel = MetricsConfigCacheModel.fromFullModel(updatedFullMetricsModel);

        if (oldFullMetricsModel == null || !oldFullMetricsModel.like(updatedFullMetricsModel)) {
            // Trigger a change event in case of any update
            publishMessagesEvent();
        }
    }

    private void publishMessagesEvent() {
        if (!metricsChangeSubscribers.isEmpty()) {
            log.debug("Notifying other listeners on messages change event");
            // Listeners are called one after another on the thread applying the update.
            metricsChangeSubscribers.forEach(MetricsConfigChangeEventListener::onEvent);
        }
    }

    private void logMetricsConfigError(String message, Throwable ex) {
        // Past the threshold the stack trace is logged at error level; before it only the
        // exception message goes to a warning.
        if (errorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {})", message, errorCount.getConsecutiveErrorCount(), ex);
        } else {
            log.warn("{} (consecutive failures: {}) - {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }
}
