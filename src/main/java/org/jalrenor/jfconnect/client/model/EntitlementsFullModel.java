/*
 * Immutable Lombok value with a builder that holds the server's entitlement data. The public
 * fromGrpcModel maps a GetEntitlementsResponse field by field, and a private overload maps each
 * Entitlement to an EntitlementModel. EntitlementsCacheModel wraps the result for lookups.
 */
package org.jalrenor.jfconnect.client.model;

import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.Value;

import org.jalrenor.entitlements.proto.generated.Entitlement;
import org.jalrenor.entitlements.proto.generated.GetEntitlementsResponse;

/**
 * Everything the server reports about entitlements, whichever transport brought it.
 */
@Value
@Builder
public class EntitlementsFullModel {
    List<EntitlementModel> entitlements;
    boolean enforcementOn;
    List<String> migratedProductEnforced;
    /**
     * Suppresses Lombok's generated getter so that isJPDConnected below is the only accessor,
     * matching the name EntitlementsCacheModel and EntitlementsClient use.
     */
    @Getter(AccessLevel.NONE)
    boolean jpdConnected;
    String jpdId;
    boolean saas;
    Map<String, String> centralAuthTokens;

    public boolean isJPDConnected() {
        return jpdConnected;
    }

    public static EntitlementsFullModel fromGrpcModel(GetEntitlementsResponse response) {
        // toList(), List.copyOf and Map.copyOf all give unmodifiable collections, so later changes
        // to the response's lists and map cannot reach this model.
        return EntitlementsFullModel.builder()
                .entitlements(response.getEntitlementsList().stream().map(EntitlementsFullModel::fromGrpcModel).toList())
                .enforcementOn(response.getIsEnforcementOn())
                .migratedProductEnforced(List.copyOf(response.getMigratedEnforcedProductList()))
                .jpdConnected(response.getIsJpdConnected())
                .jpdId(response.getJpdId())
                .saas(response.getIsSaas())
                .centralAuthTokens(Map.copyOf(response.getCentralAuthTokensMap()))
                .build();
    }

    /**
     * Private overload with the same name, picked by the Entitlement parameter type.
     */
    private static EntitlementModel fromGrpcModel(Entitlement entitlement) {
        // productExpiryDate is copied unchanged into productExpiryTimestampMillis, with no unit
        // conversion here.
        return EntitlementModel.builder()
                .name(entitlement.getName())
                .productExpiryTimestampMillis(entitlement.getProductExpiryDate())
                .trial(entitlement.getIsTrial())
                .dependentOnAction(entitlement.getDependentOnAction())
                .build();
    }
}
