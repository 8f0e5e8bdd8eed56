/*
 * Wraps one EntitlementsFullModel and builds a name-to-entitlements index once, at construction.
 * Name lookups use that index, while the other getters delegate to the wrapped model. toFullModel
 * returns the very instance it was built from.
 */
package org.jalrenor.jfconnect.client.model;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A snapshot of the entitlements, grouped by name for lookups.
 */
public class EntitlementsCacheModel {
    private final EntitlementsFullModel fullModel;
    private final Map<String, List<EntitlementModel>> entitlementsByName;

    private EntitlementsCacheModel(EntitlementsFullModel fullModel) {
        this.fullModel = fullModel;
        // groupingBy keeps repeated names together in source order, so two entitlements named "x"
        // give one list of two. An entitlement with a null name makes groupingBy throw
        // NullPointerException.
        this.entitlementsByName = fullModel.getEntitlements().stream()
                .collect(Collectors.groupingBy(EntitlementModel::getName));
    }

    public static EntitlementsCacheModel fromFullModel(EntitlementsFullModel fullModel) {
        return new EntitlementsCacheModel(fullModel);
    }

    /**
     * Returns the wrapped instance itself, not a copy.
     */
    public EntitlementsFullModel toFullModel() {
        return fullModel;
    }

    /**
     * Null when no entitlement has this name.
     */
    public Collection<EntitlementModel> getEntitlementByName(String entitlementName) {
        return entitlementsByName.get(entitlementName);
    }

    public boolean isEnforcementOn() {
        return fullModel.isEnforcementOn();
    }

    public boolean isJPDConnected() {
        return fullModel.isJPDConnected();
    }

    public boolean isSaas() {
        return fullModel.isSaas();
    }

    public String getJpdId() {
        return fullModel.getJpdId();
    }

    /**
     * Reads the full model's migratedProductEnforced field under a different name.
     */
    public List<String> getMigratedEnforcedProducts() {
        return fullModel.getMigratedProductEnforced();
    }

    public Map<String, String> getCentralAuthTokens() {
        return fullModel.getCentralAuthTokens();
    }
}
