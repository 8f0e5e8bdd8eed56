/*
 * Keeps the latest entitlements snapshot in memory and refreshes it in the background. init blocks
 * until a first fetch through the chosen transport (REST or gRPC) succeeds, then schedules
 * single-attempt refreshes at a fixed rate. Each refresh replaces the snapshot as a whole and
 * compares it with the previous one. Entitlement listeners are notified when the entitlements
 * differ, and enforcement listeners when the enforcement flag flips. Every read goes through the
 * snapshot and throws until init has stored one.
 */
package org.jalrenor.jfconnect.client;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.jfconnect.client.events.EnforcementOnChangeEventListener;
import org.jalrenor.jfconnect.client.events.EnforcementOnChangedEvent;
import org.jalrenor.jfconnect.client.events.EntitlementsChangeEventListener;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.exception.RetryFailedException;
import org.jalrenor.jfconnect.client.grpc.GrpcClient;
import org.jalrenor.jfconnect.client.http.HttpClient;
import org.jalrenor.jfconnect.client.model.EntitlementModel;
import org.jalrenor.jfconnect.client.model.EntitlementsCacheModel;
import org.jalrenor.jfconnect.client.model.EntitlementsFullModel;
import org.jalrenor.jfconnect.client.util.ErrorCount;

@Slf4j
class EntitlementsAutoUpdatingCache implements Closeable {

    private final EntitlementsTransportClient transportClient;
    /**
     * This class only reassigns this reference and never modifies the snapshot. It is volatile so
     * reader threads see what the scheduler thread last stored. It stays null until the first
     * fetch succeeds.
     */
    private volatile EntitlementsCacheModel entitlementsCache = null;

    /**
     * Used both as the delay before the first scheduled refresh and as the period between refresh
     * starts.
     */
    private final long entitlementsThreadIntervalMillis;

    /**
     * Copy-on-write lets listeners subscribe while a refresh thread is iterating the list to
     * publish an event.
     */
    private final List<EntitlementsChangeEventListener> entitlementsChangeSubscribers = new CopyOnWriteArrayList<>();
    private final List<EnforcementOnChangeEventListener> enforcementOnSubscribers = new CopyOnWriteArrayList<>();
    private static final String GENERIC_SERVICE = "generic";
    private final ScheduledExecutorService scheduler;
    /**
     * Handle of the current periodic refresh, kept so a later init or close can cancel it.
     */
    private ScheduledFuture<?> scheduledFuture;
    /**
     * True when this cache created its scheduler, so close shuts it down.
     */
    private boolean ownsScheduler;
    
    /**
     * Counts consecutive failed scheduled refreshes; each success resets it, and
     * logEntitlementsError reads it to choose the log level. It is separate from the counter
     * inside each transport.
     */
    private final ErrorCount errorCount = new ErrorCount(10);

    /**
     * Creates its own one-thread scheduler and passes no HttpClient. ownsScheduler is set after
     * delegating because the delegated constructor leaves it false.
     */
    EntitlementsAutoUpdatingCache(JFConnectClientBuilder builder, GrpcClient grpcClient) {
        this(builder, grpcClient, null, Executors.newScheduledThreadPool(1));
        ownsScheduler = true;
    }

    public EntitlementsAutoUpdatingCache(JFConnectClientBuilder builder, GrpcClient grpcClient, HttpClient httpClient, ScheduledExecutorService executor) {
        entitlementsThreadIntervalMillis = builder.getEntitlementsCacheRefreshIntervalMillis();
        scheduler = executor;

        // The transport is picked once from the builder: REST when useRestAPIForEntitlements is
        // true, otherwise gRPC.
        transportClient = builder.useRestAPIForEntitlements() ? new EntitlementsRestClient(httpClient) : new EntitlementsRpcClient(grpcClient);
    }

    /**
     * Must complete before any getter is called. The first fetch blocks and may throw
     * RetryFailedException. The first scheduled refresh runs one interval later: with 60000 ms,
     * after one minute and then every minute.
     */
    public void init() throws RetryFailedException {
        // On a repeated init the snapshot already exists, so this returns at once and only the
        // schedule is renewed.
        updateEntitlements(true);
        Runnable updateEntitlementsTask = () -> {
            try {
                updateEntitlements(false);
                errorCount.reset();
            } catch (Exception ex) {
                errorCount.incrementError();
                logEntitlementsError("Can't update entitlements", ex);
            }
        };
        // Cancels the refresh scheduled by an earlier init so two periodic tasks never run side by
        // side.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        scheduledFuture = scheduler.scheduleAtFixedRate(updateEntitlementsTask, entitlementsThreadIntervalMillis,
                entitlementsThreadIntervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The last snapshot is not cleared, so getters keep returning it after refreshing stops.
     */
    @Override
    public void close() {
        if (scheduledFuture != null) {
            // cancel(true) interrupts a fetch in progress.
            scheduledFuture.cancel(true);
        }
        // A scheduler that was handed in belongs to its owner and is left running.
        if (ownsScheduler) {
            scheduler.shutdown();
        }
    }

    /**
     * Each getter reads the current snapshot and throws JFConnectClientException if init has not
     * stored one.
     */
    public Collection<EntitlementModel> getEntitlementByName(String entitlementName) {
        return getEntitlementsCacheModel().getEntitlementByName(entitlementName);
    }


    public boolean isEnforcementOn(){
        return getEntitlementsCacheModel().isEnforcementOn();
    }

    public boolean isJPDConnected(){
        return getEntitlementsCacheModel().isJPDConnected();
    }

    public boolean isSaas(){
        return getEntitlementsCacheModel().isSaas();
    }

    public String getJpdId(){
        return getEntitlementsCacheModel().getJpdId();
    }

    public List<String> getMigratedEnforcedProducts() {
        return getEntitlementsCacheModel().getMigratedEnforcedProducts();
    }

    /**
     * A listener added after init misses the events from the first fetch and hears only about
     * later changes.
     */
    public void subscribeToEnforcementOnChanges(EnforcementOnChangeEventListener listener){
        enforcementOnSubscribers.add(listener);
    }

    public void subscribeToEntitlementsChanges(EntitlementsChangeEventListener listener){
        entitlementsChangeSubscribers.add(listener);
    }

    /**
     * A null or empty name maps to generic, and names are lower-cased with Locale.ROOT, so
     * MyService looks up myservice.
     */
    public String getCentralAuthToken(String serviceName){
        if(StringUtils.isEmpty(serviceName)){
            serviceName = GENERIC_SERVICE;
        }
        serviceName = serviceName.toLowerCase(Locale.ROOT);
        Map<String, String> centralAuthTokens = getEntitlementsCacheModel().getCentralAuthTokens();
        // A null token map and a missing key both fall through to the exception.
        if (centralAuthTokens != null && centralAuthTokens.get(serviceName) != null) {
            return centralAuthTokens.get(serviceName);
        }
        throw new JFConnectClientException("No central auth token was found for the given service : " + serviceName);
    }

    private EntitlementsCacheModel getEntitlementsCacheModel(){
        if(entitlementsCache == null){
            throw new JFConnectClientException("No entitlements were found, did you init the client?");
        }
        return entitlementsCache;
    }

    /**
     * The first run waits through the transport until a fetch succeeds; later runs make one
     * attempt each.
     */
    private void updateEntitlements(boolean isFirstRun) throws RetryFailedException {
        if (isFirstRun) {
            if(entitlementsCache != null){
                return;
            }
            EntitlementsFullModel entitlements = transportClient.blockingFetchEntitlements();
            updateEntitlementsFromResp(true, entitlements);
        } else {
            EntitlementsFullModel entitlements = transportClient.tryFetchEntitlements();
            updateEntitlementsFromResp(false, entitlements);
        }
    }

    private void updateEntitlementsFromResp(boolean isFirstRun, EntitlementsFullModel updatedFullEntitlementsModel) {
        EntitlementsFullModel oldFullEntitlementsModel = null;
        if(!isFirstRun) {
            // The old snapshot must be captured before the swap below, because it is the baseline
            // for both change checks.
            oldFullEntitlementsModel = entitlementsCache.toFullModel();
        }
        log.debug("Entitlements fetched: entitlements={}. isEnforcementOn={}. migratedEnforcedProducts={}. isJPDConnected={}", updatedFullEntitlementsModel.getEntitlements(),
                updatedFullEntitlementsModel.isEnforcementOn(),
                updatedFullEntitlementsModel.getMigratedProductEnforced(),
                updatedFullEntitlementsModel.isJPDConnected());
        // The snapshot is swapped before notifying, so a listener that reads through this cache
        // sees the new values.
        entitlementsCache = EntitlementsCacheModel.fromFullModel(updatedFullEntitlementsModel);
        // On the first run the old model is null, so both events fire once. Later, this event
        // fires only when the entitlements are not equal.
        if(oldFullEntitlementsModel == null || !oldFullEntitlementsModel.getEntitlements().equals(updatedFullEntitlementsModel.getEntitlements())){
            publishEntitlementsEvent();
        }
        // Fires only on a flip, for example from false to true, and carries the new value.
        if(oldFullEntitlementsModel == null || oldFullEntitlementsModel.isEnforcementOn() != updatedFullEntitlementsModel.isEnforcementOn()){
            publishEnforcementOnEvent(updatedFullEntitlementsModel.isEnforcementOn());
        }
    }

    /**
     * Listeners run synchronously on the refreshing thread. If one throws, the rest are skipped;
     * on a scheduled run that counts as a failed refresh.
     */
    private void publishEntitlementsEvent(){
        if(!entitlementsChangeSubscribers.isEmpty()){
            log.debug("Notifying other listeners on entitlements change event");
            entitlementsChangeSubscribers.forEach(EntitlementsChangeEventListener::onEvent);
        }
    }

    private void publishEnforcementOnEvent(boolean newEnforcementOn){
        if(!enforcementOnSubscribers.isEmpty()){
            // A single event object is shared by all listeners.
            EnforcementOnChangedEvent event = new EnforcementOnChangedEvent(newEnforcementOn);
            log.debug("Notifying other listeners on enforcementOn change event");
            enforcementOnSubscribers.forEach(subscriber -> subscriber.onEvent(event));
        }
    }

    /**
     * Past the threshold, logs at error level with the stack trace; below it, logs a warning with
     * only the exception message.
     */
    private void logEntitlementsError(String message, Throwable ex) {
        if (errorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {})", message, errorCount.getConsecutiveErrorCount(), ex);
        } else {
            log.warn("{} (consecutive failures: {}) - {}", message, errorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }
}
