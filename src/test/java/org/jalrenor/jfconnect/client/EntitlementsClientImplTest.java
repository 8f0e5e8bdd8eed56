/*
 * Unit tests for the rules of EntitlementsClientImpl over a mocked EntitlementsAutoUpdatingCache,
 * with ClockUtils.epochMillis pinned to NOW so that expiry comparisons are exact. Each test stubs
 * getEntitlementByName for a name with a list of entries. Names left unstubbed get Mockito's
 * default, an empty list, and unstubbed boolean calls return false.
 */
package org.jalrenor.jfconnect.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.util.List;

import org.jalrenor.common.ClockUtils;
import org.jalrenor.jfconnect.client.model.EntitlementModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

class EntitlementsClientImplTest {
    private static final long NOW = 1_000_000;
    private final EntitlementsAutoUpdatingCache cache = mock(EntitlementsAutoUpdatingCache.class);
    private final EntitlementsClientImpl client = new EntitlementsClientImpl(cache);
    private MockedStatic<ClockUtils> clock;

    @BeforeEach
    void holdTheClock() {
        // The static mock must be closed after each test; otherwise it stays registered on this
        // thread and the next mockStatic call fails.
        clock = mockStatic(ClockUtils.class);
        clock.when(ClockUtils::epochMillis).thenReturn(NOW);
    }

    @AfterEach
    void releaseTheClock() {
        clock.close();
    }

    private void entitlements(String name, EntitlementModel... entries) {
        when(cache.getEntitlementByName(name)).thenReturn(List.of(entries));
    }

    private static EntitlementModel entry(String name, long expiry, String dependentOnAction, boolean trial) {
        return EntitlementModel.builder().name(name).productExpiryTimestampMillis(expiry)
                .dependentOnAction(dependentOnAction).trial(trial).build();
    }

    @Test
    void anExpiryEqualToNowCountsAsExpired() {
        entitlements("at-now", entry("at-now", NOW, "", false));
        entitlements("later", entry("later", NOW + 1, "", false), entry("later", NOW - 1, "", false));
        assertFalse(client.isEntitled("at-now"));
        assertTrue(client.isEntitled("later"));
        assertFalse(client.isEntitled("unknown"));
    }

    @Test
    void isActionEntitledFollowsDependentActions() {
        entitlements("plain", entry("plain", NOW + 1, "", false));
        entitlements("base", entry("base", NOW + 1, "", false));
        entitlements("expired-base", entry("expired-base", NOW - 1, "", false));
        entitlements("on-base", entry("on-base", NOW + 1, "base", false));
        entitlements("on-expired", entry("on-expired", NOW + 1, "expired-base", false));
        entitlements("expired", entry("expired", NOW - 1, "", false));

        assertTrue(client.isActionEntitled("plain").isActionEntitled());
        assertTrue(client.isActionEntitled("on-base").isActionEntitled());
        assertFalse(client.isActionEntitled("on-expired").isActionEntitled());
        assertFalse(client.isActionEntitled("expired").isActionEntitled());
        assertFalse(client.isActionEntitled("unknown").isActionEntitled());
    }

    @Test
    void isActionAndIsTrialIgnoreExpiry() {
        entitlements("action", entry("action", NOW - 1, "", true), entry("action", NOW - 1, "base", false));
        entitlements("plain", entry("plain", NOW + 1, "", false));
        assertTrue(client.isAction("action").isActionEntitled());
        assertFalse(client.isAction("plain").isActionEntitled());
        assertFalse(client.isAction("unknown").isActionEntitled());
        assertTrue(client.isTrial("action"));
        assertFalse(client.isTrial("plain"));
        assertFalse(client.isTrial("unknown"));
    }

    @Test
    void productEnforcementFallsBackToTheGlobalFlag() {
        when(cache.getMigratedEnforcedProducts()).thenReturn(List.of());
        assertFalse(client.getEnforcementOn("scanner").isEnforcementOn());
        when(cache.isEnforcementOn()).thenReturn(true);
        assertTrue(client.getEnforcementOn("scanner").isEnforcementOn());

        when(cache.getMigratedEnforcedProducts()).thenReturn(List.of("scanner"));
        when(cache.isEnforcementOn()).thenReturn(false);
        assertTrue(client.getEnforcementOn("Scanner").isEnforcementOn());
        assertFalse(client.getEnforcementOn("curation").isEnforcementOn());
        when(cache.isEnforcementOn()).thenReturn(true);
        assertTrue(client.getEnforcementOn("curation").isEnforcementOn());
    }
}
