/*
 * Tests TokenHolder's renewal rules with a provider that numbers each token it makes, and checks
 * how TenantContextTokenProvider sets and restores the "tenantid" MDC entry around its delegate.
 * The MDC is cleared after each test, because the tenant test leaves the caller's value in it.
 */
package org.jalrenor.jfconnect.client.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.jalrenor.jfconnect.client.JFConnectClientBuilderImpl;
import org.jalrenor.jfconnect.client.TokenProvider;
import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;

class TokenTest {
    @AfterEach
    void clearMdc() {
        MDC.clear();
    }

    private static TokenHolder holder(long expiresInMillis, AtomicInteger created) {
        // Tokens come out as "token-1", "token-2" and so on from the counter and expire the given
        // number of milliseconds from now, so both renewals and call counts can be observed.
        TokenProvider provider = request -> new TokenInfoModel("token-" + created.incrementAndGet(),
                System.currentTimeMillis() + expiresInMillis);
        return new TokenHolder(JFConnectClientBuilderImpl.newBuilder().serviceId("svc").tokenProvider(provider));
    }

    @Test
    void aTokenWithinThirtySecondsOfExpiryIsReplaced() {
        AtomicInteger created = new AtomicInteger();
        TokenHolder nearExpiry = holder(20_000, created);
        // A token that expires in 20 s is inside the 30-second window, so each getAuthToken call
        // gets a new one.
        assertNotEquals(nearExpiry.getAuthToken(), nearExpiry.getAuthToken());

        AtomicInteger kept = new AtomicInteger();
        TokenHolder fresh = holder(60_000, kept);
        // At 60 s the token is outside the window, so the second call reuses it and the provider
        // runs only once.
        assertEquals(fresh.getAuthToken(), fresh.getAuthToken());
        assertEquals(1, kept.get());
    }

    @Test
    void aTokenIsRecreatedOnlyWhenTheFailedOneIsStillCurrent() {
        AtomicInteger created = new AtomicInteger();
        TokenHolder holder = holder(3_600_000, created);
        String first = holder.getAuthToken();
        String second = holder.recreateToken(first);
        assertNotEquals(first, second);
        // Passing the stale first token again does not trigger another renewal, so only two tokens
        // are ever made.
        assertEquals(second, holder.recreateToken(first), "another caller already renewed it");
        assertEquals(2, created.get());
    }

    @Test
    void tenantContextIsSetForTheDelegateAndRestored() {
        AtomicReference<String> seen = new AtomicReference<>();
        TokenProvider provider = TenantContextTokenProvider.wrap(request -> {
            seen.set(MDC.get("tenantid"));
            return new TokenInfoModel("t", null);
        }, "tenant-a");

        // With no tenant in the MDC, the wrapper sets "tenant-a" for the delegate and removes it
        // afterwards.
        provider.createToken(null);
        assertEquals("tenant-a", seen.get());
        assertNull(MDC.get("tenantid"));

        MDC.put("tenantid", "caller");
        // When the caller has already set a tenant, the caller's value is in place again after the
        // call.
        provider.createToken(null);
        assertEquals("caller", MDC.get("tenantid"));

        TokenProvider failing = TenantContextTokenProvider.wrap(request -> {
            throw new IllegalStateException("down");
        }, "tenant-b");
        // The delegate's exception passes through unchanged, and the caller's tenant is still
        // restored.
        assertThrows(IllegalStateException.class, () -> failing.createToken(null));
        assertEquals("caller", MDC.get("tenantid"));
    }
}
