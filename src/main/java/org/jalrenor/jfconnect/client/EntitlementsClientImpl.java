package org.jalrenor.jfconnect.client;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jalrenor.common.ClockUtils;
import org.jalrenor.jfconnect.client.events.EnforcementOnChangeEventListener;
import org.jalrenor.jfconnect.client.events.EntitlementsChangeEventListener;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.model.EntitlementModel;
import org.jalrenor.jfconnect.client.rest.ActionEntitledResponse;
import org.jalrenor.jfconnect.client.rest.EnforcementOnResponse;
import org.jalrenor.jfconnect.client.rest.EntitlementsResponse;

/**
 * Every query reads the cache's current snapshot. Before init has succeeded, each one throws
 * JFConnectClientException.
 */
@Slf4j
class EntitlementsClientImpl implements EntitlementsClient {

    private final EntitlementsAutoUpdatingCache entitlementsAutoCache;

    EntitlementsClientImpl(EntitlementsAutoUpdatingCache entitlementsAutoCache) {
        this.entitlementsAutoCache = entitlementsAutoCache;
    }

    @Override
    public void init(){
        try {
            entitlementsAutoCache.init();
        } catch (Exception ex){
            // Any failure, including RetryFailedException from the blocking first fetch, surfaces
            // as JFConnectClientException.
            throw new JFConnectClientException("Could not init the client", ex);
        }

    }

    /**
     * Returns whether entitlements enforcement is off or on for all products.
     * @return   Whether entitlements enforcement is off or on for all products.
     */
    @Override
    @Nonnull
    public EnforcementOnResponse getEnforcementOn() {
        return EnforcementOnResponse
                .builder()
                .enforcementOn(entitlementsAutoCache.isEnforcementOn())
                .build();
    }

    /**
     * Returns whether entitlements enforcement is off or on for a specific product.
     * @param enforcedProductName The product name.
     * @return Whether entitlements enforcement is off or on for a specific product.
     */
    @Override
    public EnforcementOnResponse getEnforcementOn(String enforcedProductName){
        // Example: migrated list ["xray"] with global enforcement off gives true for "Xray" and
        // false for "curation". With global enforcement on, every product gives true.
        List<String> enforcedProducts = entitlementsAutoCache.getMigratedEnforcedProducts();

        // When the list of migrated products is empty or null - fall back to the enforcement value for all products.
        if(enforcedProducts== null || enforcedProducts.isEmpty()) {
            return EnforcementOnResponse
                    .builder()
                    .enforcementOn(entitlementsAutoCache.isEnforcementOn())
                    .build();
        }

        // if enforcementOn is true for all products or
        // if this product is in the list - return true for isEnforcementOn, else false.
        boolean isEnforced = enforcedProducts.stream().anyMatch(enforcedProductName::equalsIgnoreCase) ||
                entitlementsAutoCache.isEnforcementOn();

        return EnforcementOnResponse
                .builder()
                .enforcementOn(isEnforced)
                .build();
    }

    /**
     * Returns if the given action has entitlements to run one or more underlying entitlement actions.
     * @param entitlementName The entitlement name.
     * @return Whether the given action is entitled to run one or more underlying entitlement actions.
     */
    @Override
    public ActionEntitledResponse isActionEntitled(String entitlementName) {
        // This logs at info on every call and reads the cache a second time.
        log.info("Cache element {} ", entitlementsAutoCache.getEntitlementByName(entitlementName));
        // First check if the entitlementName is among the non-expired entitlements.
        if (!isEntitled(entitlementName)){
            return ActionEntitledResponse.builder().isActionEntitled(false).build();
        }

        // Then, check whether one of its entitlements is not expired and has no dependentOnAction,
        // or depends on an action that is entitled:
        Collection<EntitlementModel> entitlements =  entitlementsAutoCache.getEntitlementByName(entitlementName);
        // An entry wins if it is unexpired and has no dependency, or if its dependentOnAction is
        // itself entitled. The second test does not look at the entry's own expiry. It also
        // follows only one level, because isEntitled checks expiry and nothing else.
        for ( EntitlementModel e : entitlements) {
            if (isEntitlementProductNotExpired(e) && StringUtils.isEmpty(e.getDependentOnAction())){
                return ActionEntitledResponse.builder().isActionEntitled(true).build();
            }
            if (isEntitled(e.getDependentOnAction())){
                return ActionEntitledResponse.builder().isActionEntitled(true).build();
            }
        }
        return ActionEntitledResponse.builder().isActionEntitled(false).build();
    }

    private boolean isEntitlementProductNotExpired(EntitlementModel entitlementModel) {
        // The comparison is strict, so an expiry equal to now counts as expired. Example: expiry
        // 1000 at now 1000 gives false.
        return entitlementModel.getProductExpiryTimestampMillis() > ClockUtils.epochMillis();
    }

    /**
     * Returns whether one of the entitlements with the given name depends on another action
     * @param actionName The action name
     * @return Whether one of the entitlements with the given name has a dependentOnAction
     */
    @Override
    public ActionEntitledResponse isAction(String actionName){
        // True when any entry has a non-empty dependentOnAction, whatever its expiry.
        Collection<EntitlementModel> entitlements = entitlementsAutoCache.getEntitlementByName(actionName);
        if (CollectionUtils.isEmpty(entitlements)){
            return ActionEntitledResponse.builder().isActionEntitled(false).build();
        }
        for ( EntitlementModel e : entitlements){
            String dependentOnAction = e.getDependentOnAction();
            if (StringUtils.isNotEmpty(dependentOnAction) ){
                return ActionEntitledResponse.builder().isActionEntitled(true).build();
            }
        }
        return ActionEntitledResponse.builder().isActionEntitled(false).build();
    }

    /**
     * Returns the full entitlements object by entitlements name.
     * @param entitlementName The entitlement name.
     * @return Entitlements (name, dependency)
     */
    @Override
    @Nonnull
    public Optional<EntitlementsResponse> getEntitlementByName(String entitlementName) {
        Collection<EntitlementModel> wantedEntitlements = entitlementsAutoCache.getEntitlementByName(entitlementName);
        // Only null gives an empty Optional. An empty collection still yields a present response.
        if (wantedEntitlements == null) {
            return Optional.empty();
        }
        return Optional.of(EntitlementsResponse.fromModel(wantedEntitlements));
    }

    /**
     * Returns whether a specific entitlement exists and is not expired.
     * @param entitlementName The entitlement name.
     * @return Whether a specific non-expired entitlement exists.
     */
    @Override
    public boolean isEntitled(@Nonnull String entitlementName) {
        Collection<EntitlementModel> entitlementsModel = entitlementsAutoCache.getEntitlementByName(entitlementName);
        if (entitlementsModel == null){
            return false;
        }
        // One unexpired entry is enough.
        return entitlementsModel.stream().anyMatch(this::isEntitlementProductNotExpired);
    }

    /**
     * Subscribe to enforcement on changes. In case there is a change in the enforcement on value, a notification will be sent to all subscribed listeners
     * @param listener subscriber event listener
     */
    @Override
    public void subscribeToEnforcementOnChanges(EnforcementOnChangeEventListener listener){
        entitlementsAutoCache.subscribeToEnforcementOnChanges(listener);
    }

    /**
     * Subscribe for entitlements changes. In case there is a change in the entitlements, a notification will be sent to all subscribed listeners
     * @param listener subscriber event listener
     */
    @Override
    public void subscribeToEntitlementsChanges(EntitlementsChangeEventListener listener){
        entitlementsAutoCache.subscribeToEntitlementsChanges(listener);
    }

    /**
     * Fetches the JFConnect connectivity status from the current entitlements
     * @return true if JFConnect is configured, false otherwise
     */
    @Override
    public boolean isJPDConnected(){
        return entitlementsAutoCache.isJPDConnected();
    }

    /**
     * Return if the organization associated with this entity is SaaS or not.
     * @return true if the organization is SaaS, false otherwise.
     */
    @Override
    public boolean isSaas(){
        return entitlementsAutoCache.isSaas();
    }

    /**
     * Fetches the JFConnect JPD ID from the current entitlements
     * @return JPD ID
     */
    @Override
    public String getJpdId(){
        return entitlementsAutoCache.getJpdId();
    }

    /**
     * Fetches the service specific central auth token
     * @param serviceName the name of the service
     * @return central auth token
     */
    @Override
    public String getCentralAuthToken(String serviceName) {
        return entitlementsAutoCache.getCentralAuthToken(serviceName);
    }

    /**
     * Checks whether one of the entitlements with the given name is a trial.
     * @param entitlementName the entitlement name.
     * @return true if one of the entitlements with the given name is a trial.
     **/
    @Override
    public boolean isTrial(String entitlementName) {
        Collection<EntitlementModel> entitlementByName = entitlementsAutoCache.getEntitlementByName(entitlementName);
        if (entitlementByName == null) {
            return false;
        }
        // The trial flag is checked regardless of expiry.
        return entitlementByName.stream().anyMatch(EntitlementModel::isTrial);
    }

}
