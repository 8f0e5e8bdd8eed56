package org.jalrenor.jfconnect.client.token;

import org.jalrenor.common.ArgUtils;
import org.jalrenor.jfconnect.client.TokenProvider;
import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.jalrenor.jfconnect.client.model.TokenRequestModel;
import org.slf4j.MDC;

/**
 * A {@link TokenProvider} decorator that temporarily sets the SLF4J {@link MDC} "tenantid"
 * before creating a token and restores the previous MDC value afterwards.
 */
public final class TenantContextTokenProvider implements TokenProvider {
    static final String MDC_TENANT_ID_KEY = "tenantid";

    private final TokenProvider delegate;
    private final String tenantId;

    private TenantContextTokenProvider(TokenProvider delegate, String tenantId) {
        // Both arguments are checked once here, so createToken can rely on a non-null delegate and
        // a non-blank tenant id.
        this.delegate = ArgUtils.requireNonNull(delegate, "TokenProvider delegate is required");
        this.tenantId = ArgUtils.requireNonBlank(tenantId, "Tenant id is required");
    }

    /**
     * Wraps the given delegate token provider and ensures the provided tenantId is present in the
     * SLF4J MDC during token creation.
     */
    public static TokenProvider wrap(TokenProvider delegate, String tenantId) {
        return new TenantContextTokenProvider(delegate, tenantId);
    }

    @Override
    public TokenInfoModel createToken(TokenRequestModel tokenRequest) {
        final String previousTenantId = MDC.get(MDC_TENANT_ID_KEY);
        // Only a missing or different value counts as a change; when the MDC already holds this
        // tenant id it is left untouched, so there is nothing to restore.
        final boolean changed = previousTenantId == null || !previousTenantId.equals(tenantId);
        if (changed) {
            MDC.put(MDC_TENANT_ID_KEY, tenantId);
        }
        try {
            return delegate.createToken(tokenRequest);
        } finally {
            // Restoring in finally keeps the caller's MDC intact even when the delegate throws.
            if (changed) {
                // A null previous value means the key was absent, so it is removed rather than put
                // back as null.
                if (previousTenantId == null) {
                    MDC.remove(MDC_TENANT_ID_KEY);
                } else {
                    MDC.put(MDC_TENANT_ID_KEY, previousTenantId);
                }
            }
        }
    }
}
