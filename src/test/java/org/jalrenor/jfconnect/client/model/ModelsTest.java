/*
 * Builds gRPC responses for entitlements, messages and metrics config with every field set, checks
 * that each survives a protobuf byte round trip, and then passes it through the client models.
 * Each case goes from the gRPC message to a full model, then to a cache model, and back again. The
 * assertions fix which fields each model keeps and what lookups give for absent keys. A REST JSON
 * body is checked to produce the same entitlements full model as the gRPC response. The like
 * method of the messages and metrics full models is checked against an equal model, null and an
 * empty response.
 */
package org.jalrenor.jfconnect.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.jalrenor.common.JsonUtils;
import org.jalrenor.entitlements.proto.generated.Entitlement;
import org.jalrenor.entitlements.proto.generated.GetEntitlementsResponse;
import org.jalrenor.messages.proto.generated.GetMessageResponse;
import org.jalrenor.messages.proto.generated.Message;
import org.jalrenor.metrics.backoffice.model.MetricsConfigs;
import org.jalrenor.metrics.proto.generated.GetMetricsResponse;
import org.jalrenor.metrics.proto.generated.MetricsConfig;
import org.junit.jupiter.api.Test;

/**
 * Server responses with every field set survive the wire and come out of the models whole.
 */
class ModelsTest {
    /**
     * Both entitlements share a name, so the cache must hold both under one key. The second sets
     * only productExpiryDate, which leaves every other field at its proto default.
     */
    private static final GetEntitlementsResponse ENTITLEMENTS = GetEntitlementsResponse.newBuilder()
            .addEntitlements(Entitlement.newBuilder().setName("feature").setValue(1).setExpiryDate(2).setProductExpiryDate(3)
                    .setIsTrial(true).setCustomerId("c").setBlockingQuantity(4).setDependentOnAction("base"))
            .addEntitlements(Entitlement.newBuilder().setName("feature").setProductExpiryDate(5))
            .setIsEnforcementOn(true).addMigratedEnforcedProduct("scanner").setIsJpdConnected(true).setJpdId("jpd")
            .putCentralAuthTokens("generic", "token").setIsSaas(true).setTechnicalSubscriptionId("sub").build();

    @Test
    void entitlementsKeepEveryFact() throws Exception {
        // Equality after parseFrom shows that every set field, the map and the repeated ones
        // included, is written and read back.
        assertEquals(ENTITLEMENTS, GetEntitlementsResponse.parseFrom(ENTITLEMENTS.toByteArray()));

        EntitlementsFullModel full = EntitlementsFullModel.fromGrpcModel(ENTITLEMENTS);
        EntitlementsCacheModel cache = EntitlementsCacheModel.fromFullModel(full);
        // The cache keeps everything needed to rebuild an equal full model.
        assertEquals(full, cache.toFullModel());
        // Cached entitlements keep only name, product expiry, trial and dependentOnAction, and a
        // productExpiryDate of 3 comes out as productExpiryTimestampMillis 3. Value, expiryDate,
        // customerId and blockingQuantity are expected to be gone, and the second entry's unset
        // dependentOnAction comes out as "", the proto default.
        assertEquals(List.of(
                EntitlementModel.builder().name("feature").productExpiryTimestampMillis(3).trial(true).dependentOnAction("base").build(),
                EntitlementModel.builder().name("feature").productExpiryTimestampMillis(5).dependentOnAction("").build()),
                List.copyOf(cache.getEntitlementByName("feature")));
        // A name with no entitlements gives null, not an empty collection.
        assertNull(cache.getEntitlementByName("other"));
        assertTrue(cache.isEnforcementOn());
        assertEquals(List.of("scanner"), cache.getMigratedEnforcedProducts());
        assertTrue(cache.isJPDConnected());
        assertEquals("jpd", cache.getJpdId());
        assertTrue(cache.isSaas());
        assertEquals(Map.of("generic", "token"), cache.getCentralAuthTokens());
    }

    @Test
    void theRestBodyGivesTheSameFacts() {
        // The first productExpiryDate is a JSON string and the second is a number, and both must
        // read as 3 and 5. The body omits value, expiryDate, customerId and blockingQuantity, yet
        // it must equal the model built from the gRPC response, so those fields cannot affect the
        // full model's equality.
        String body = """
                {"entitlements": [{"name": "feature", "productExpiryDate": "3", "isTrial": true, "dependentOnAction": "base"},
                                  {"name": "feature", "productExpiryDate": 5, "dependentOnAction": ""}],
                 "isEnforcementOn": true, "migratedEnforcedProduct": ["scanner"], "isJpdConnected": true, "jpdId": "jpd",
                 "isSaas": true, "centralAuthTokens": {"generic": "token"}, "technicalSubscriptionId": "sub"}""";
        assertEquals(EntitlementsFullModel.fromGrpcModel(ENTITLEMENTS),
                JsonUtils.getInstance().readValue(body, EntitlementsFullRestAPIModel.class).toFullModel());
    }

    @Test
    void messagesAreGroupedByLowerCaseType() throws Exception {
        // messageType "Business" is capitalised to show that grouping lowercases the key while the
        // model keeps the original text.
        Message business = Message.newBuilder().setOrigin(Message.ORIGIN.REGISTER).setTitle("t").setMessage("m")
                .addUrls("u").setType("info").setVisibility("admin").setDismissCode("d").setMessageType("Business").build();
        GetMessageResponse response = GetMessageResponse.newBuilder().addMessages(business)
                .addMessages(Message.newBuilder().setMessageType("system")).build();
        assertEquals(response, GetMessageResponse.parseFrom(response.toByteArray()));

        MessagesFullModel full = MessagesFullModel.fromGrpcModel(response);
        MessagesCacheModel cache = MessagesCacheModel.fromFullModel(full);
        // All eight set fields reach MessageModel, and origin becomes the enum constant's name as
        // a string.
        assertEquals(List.of(MessageModel.builder().origin("REGISTER").title("t").message("m").urls(List.of("u"))
                .type("info").visibility("admin").dismissCode("d").messageType("Business").build()),
                cache.getMessagesByMsgType("business"));
        // A type with no messages gives null.
        assertNull(cache.getMessagesByMsgType("other"));
        // like, not equals, compares the full model with its cache round trip. It is false for
        // null and for a model built from an empty response.
        assertTrue(full.like(cache.toFullModel()));
        assertFalse(full.like(null));
        assertFalse(full.like(MessagesFullModel.fromGrpcModel(GetMessageResponse.getDefaultInstance())));
    }

    @Test
    void metricsConfigKeepsEveryRuleAndTakesTheJpdFlag() throws Exception {
        // The same rule is used as the default and as the only metric, so both map to the same
        // expected rule.
        MetricsConfig rule = MetricsConfig.newBuilder().setMetricName("downloads").setType("counter")
                .setAggregationFunction("sum").setThrottling(5).addGroupByFields("repo").addAnonymizeFields("ip").build();
        GetMetricsResponse response = GetMetricsResponse.newBuilder().setMetricsConfigs(
                org.jalrenor.metrics.proto.generated.MetricsConfigs.newBuilder().setAggregationPeriodMinutes(60)
                        .setDefault(rule).addMetrics(rule).setMaxCharsPerMetric(256)).build();
        assertEquals(response, GetMetricsResponse.parseFrom(response.toByteArray()));

        // Chains gRPC to full model, full model to cache model, and cache model back to a full
        // model.
        MetricsConfigFullModel full = MetricsConfigCacheModel.fromFullModel(MetricsConfigFullModel.fromGrpcModel(response)).toFullModel();
        MetricsConfigs.MetricsConfig expectedRule = MetricsConfigs.MetricsConfig.builder().metricName("downloads").type("counter")
                .aggregationFunction("sum").throttling(5).groupByFields(List.of("repo")).anonymizeFields(List.of("ip")).build();
        // setDefault must map to defaultConfig. jpdConnected is not part of the gRPC response and
        // comes only from the second argument of toCommonsModel, here true.
        assertEquals(MetricsConfigs.builder().aggregationPeriodMinutes(60).defaultConfig(expectedRule).metrics(List.of(expectedRule))
                .maxCharsPerMetric(256).jpdConnected(true).build(), MetricsConfigFullModel.toCommonsModel(full, true));
        assertTrue(full.like(MetricsConfigFullModel.fromGrpcModel(response)));
        assertFalse(full.like(null));
        assertFalse(full.like(MetricsConfigFullModel.fromGrpcModel(GetMetricsResponse.getDefaultInstance())));
    }
}
