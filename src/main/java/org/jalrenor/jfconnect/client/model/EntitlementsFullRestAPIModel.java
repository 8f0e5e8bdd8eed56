/*
 * Receives the entitlements JSON through Jackson and converts it into the immutable
 * EntitlementsFullModel. Lombok @Data supplies the setters that Jackson fills. For each boolean,
 * the @JsonProperty keeps the JSON key with its "is" prefix, which Lombok's isX accessor would
 * otherwise drop from the derived property name. toFullModel then copies every field into builders
 * and turns each Entitlement into an EntitlementModel.
 */
package org.jalrenor.jfconnect.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The JSON body of GET entitlements: the fields of GetEntitlementsResponse in their JSON names.
 */
@Data
public class EntitlementsFullRestAPIModel {
    /**
     * Starts empty, so a body without this key still converts.
     */
    private List<Entitlement> entitlements = List.of();
    @JsonProperty("isEnforcementOn")
    private boolean enforcementOn;
    private List<String> migratedEnforcedProduct = List.of();
    @JsonProperty("isJpdConnected")
    private boolean jpdConnected;
    private String jpdId;
    @JsonProperty("isSaas")
    private boolean saas;
    private Map<String, String> centralAuthTokens = Map.of();

    @Data
    public static class Entitlement {
        private String name;
        private long productExpiryDate;
        @JsonProperty("isTrial")
        private boolean trial;
        private String dependentOnAction;
    }

    /**
     * List.copyOf and Map.copyOf throw NullPointerException on a null list or map, and on a null
     * element, key or value inside one.
     */
    public EntitlementsFullModel toFullModel() {
        return EntitlementsFullModel.builder()
                .entitlements(entitlements.stream().map(entitlement -> EntitlementModel.builder()
                        .name(entitlement.getName())
                        .productExpiryTimestampMillis(entitlement.getProductExpiryDate())
                        .trial(entitlement.isTrial())
                        .dependentOnAction(entitlement.getDependentOnAction())
                        .build()).toList())
                .enforcementOn(enforcementOn)
                .migratedProductEnforced(List.copyOf(migratedEnforcedProduct))
                .jpdConnected(jpdConnected)
                .jpdId(jpdId)
                .saas(saas)
                .centralAuthTokens(Map.copyOf(centralAuthTokens))
                .build();
    }
}
