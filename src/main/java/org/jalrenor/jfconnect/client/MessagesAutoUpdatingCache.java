/*
 * Keeps the latest messages model fetched over gRPC and refreshes it in the background. init must
 * run first: it blocks on a retrying fetch to fill the cache, then schedules a periodic fetch, and
 * until then getMessagesByMsgType throws. A fetched model replaces the cached one unless it is
 * like the current one, and subscribed listeners are told when the message list itself changes.
 * errorCount tracks consecutive refresh failures, is reset after each successful refresh and
 * decides whether failures are logged as warnings or errors.
 */
package org.jalrenor.jfconnect.client;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.jfconnect.client.events.MessagesChangeEventListener;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.grpc.GrpcClient;
import org.jalrenor.jfconnect.client.model.MessageModel;
import org.jalrenor.jfconnect.client.model.MessagesCacheModel;
import org.jalrenor.jfconnect.client.model.MessagesFullModel;
import org.jalrenor.jfconnect.client.util.ErrorCount;

/**
 * Fetches automatically messages from JFConnect and store the latest known model.
 */
@Slf4j
class MessagesAutoUpdatingCache implements AutoCloseable {
    private final GrpcClient jfconnectGrpcClient;
    /**
     * Replaced by the thread that completes a fetch and read by callers, so volatile makes each
     * new reference visible; null means init has not stored a model yet.
     */
    private volatile MessagesCacheModel messagesCache = null;
    private final long messagesThreadIntervalMillis;
    /**
     * Copy-on-write so listeners can be added while an update iterates over them.
     */
    private final List<MessagesChangeEventListener> messagesChangeSubscribers = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> scheduledFuture;
    /**
     * True when this cache created its scheduler, so close shuts it down.
     */
    private boolean ownsScheduler;
    private final ErrorCount errorCount = new ErrorCount(10);

    MessagesAutoUpdatingCache(long messagesCacheRefreshIntervalMillis, GrpcClient grpcClient) {
        this(messagesCacheRefreshIntervalMillis, grpcClient, Executors.newScheduledThreadPool(1));
        // Set only here, after delegating, so an executor passed to the three-argument constructor
        // is never shut down by close.
        ownsScheduler = true;
    }

    MessagesAutoUpdatingCache(long messagesCacheRefreshIntervalMillis, GrpcClient grpcClient, ScheduledExecutorService executor) {
        this.jfconnectGrpcClient = grpcClient;
        this.messagesThreadIntervalMillis = messagesCacheRefreshIntervalMillis;
        this.scheduler = executor;
    }

    public void init() throws RetryFailedException {
        updateMessages(true);

        // An exception escaping a scheduleAtFixedRate task stops all its later runs, so failures
        // are counted and logged here instead.
        Runnable updateMessagesTask = () -> {
            try {
                updateMessages(false);
            } catch (Exception ex) {
                errorCount.incrementError();
                logMessagesError("Can't update messages", ex);
            }
        };
        // Ensures no other jfconnect task is running i.e. after calling init more than once.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        // The initial delay equals the period because init has just filled the cache; with 60000
        // ms the refreshes run 60 s, 120 s and so on after init.
        scheduledFuture = scheduler.scheduleAtFixedRate(updateMessagesTask, messagesThreadIntervalMillis, messagesThreadIntervalMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        // Before init there is no scheduled task, so close only shuts down an owned scheduler;
        // cancel(true) interrupts a run in progress.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        // A scheduler that was handed in belongs to its owner and is left running.
        if (ownsScheduler) {
            scheduler.shutdown();
        }
    }

    public Collection<MessageModel> getMessagesByMsgType(String messageType) {
        return getMessagesCacheModel().getMessagesByMsgType(messageType);
    }

    public void subscribeToMessagesChanges(MessagesChangeEventListener listener) {
        messagesChangeSubscribers.add(listener);
    }

    private MessagesCacheModel getMessagesCacheModel() {
        if (messagesCache == null) {
            throw new JFConnectClientException("No messages were found, did you init the client?");
        }
        return messagesCache;
    }

    /**
     * Fetches messages configuration.
     *
     * @param isFirstRun - if it's the first time update
     * @throws RetryFailedException - in case of error.
     */
    private void updateMessages(boolean isFirstRun) throws RetryFailedException {
        // During sync, retry until JFConnect server successfully responds
        if (isFirstRun) {
            // A repeated init keeps the existing cache and skips the blocking fetch, but the task
            // below is still rescheduled.
            if (messagesCache != null) {
                return;
            }
            try {
                // join holds init until the retrying fetch and the cache update finish; an
                // exceptional completion arrives as CompletionException and is rethrown with its
                // message only.
                jfconnectGrpcClient.getMessagesUntilSucceed()
                        .thenApply(MessagesFullModel::fromGrpcModel)
                        .thenAccept(fullModel -> updateMessages(true, fullModel))
                        .join();
            } catch (CompletionException e) {
                throw new RetryFailedException(e.getMessage());
            }
        } else {
            // Not joined, so the scheduled run returns at once and failures reach exceptionally
            // rather than the task's catch block.
            jfconnectGrpcClient.getMessages()
                    .thenApply(MessagesFullModel::fromGrpcModel)
                    .thenAccept(fullModel-> {
                        updateMessages(false, fullModel);
                        // Reached even when the update returned early for an unchanged model, so
                        // any successful fetch clears the failure streak.
                        errorCount.reset();
                    })
                    .exceptionally((ex) -> {
                        errorCount.incrementError();
                        logMessagesError("Failed to update messages", ex);
                        return null;
                    });
        }
    }

    private void updateMessages(boolean isFirstRun, MessagesFullModel updatedFullMessagesModel) {
        MessagesFullModel oldFullMessagesModel = null;
        if (!isFirstRun) {
            // Non-first runs rely on init having stored a cache, which is turned back into a full
            // model for comparison.
            oldFullMessagesModel = messagesCache.toFullModel();
        }

        // A model like the current one leaves the cached object in place and fires no event.
        if (updatedFullMessagesModel.like(oldFullMessagesModel)) {
            return;
        }
        log.debug("Messages fetched: messages={}.", updatedFullMessagesModel.getMessages());
        messagesCache = MessagesCacheModel.fromFullModel(updatedFullMessagesModel);

        // Publish only if there's a real change in the messages collection
        if (oldFullMessagesModel == null || !oldFullMessagesModel.getMessages().equals(updatedFullMessagesModel.getMessages())) {
            // With no old model, as on the first run, listeners are notified without comparing
            // message lists.
            publishMessagesEvent();
        }
    }

    private void publishMessagesEvent() {
        if (!messagesChangeSubscribers.isEmpty()) {
            log.debug("Notifying other listeners on messages change event");
            // Listeners are called one after another on the thread applying the update.
            messagesChangeSubscribers.forEach(MessagesChangeEventListener::onEvent);
        }
    }

    private void logMessagesError(String message, Throwable ex) {
        // Past the threshold the stack trace is logged at error level; before it only the
        // exception message goes to a warning.
        if (errorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {})", message, errorCount.getConsecutiveErrorCount(), ex);
        } else {
            log.warn("{} (consecutive failures: {}) - {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }
}
