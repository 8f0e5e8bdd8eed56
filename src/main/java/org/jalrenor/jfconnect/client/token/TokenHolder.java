/*
 * Caches an admin token for the JFConnect service and asks the TokenProvider for a new one when it
 * is absent, near expiry, or reported stale. getAuthToken and recreateToken share double-checked
 * locking on the volatile authToken, so concurrent callers trigger one creation per stale token.
 * Provider failures surface as JFConnectClientException.
 */
package org.jalrenor.jfconnect.client.token;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jalrenor.common.ClockUtils;
import org.jalrenor.jfconnect.client.JFConnectClientBuilder;
import org.jalrenor.jfconnect.client.TokenProvider;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.jalrenor.jfconnect.client.model.TokenRequestModel;

public class TokenHolder {
    private final List<String> jfConnectServiceAudience = List.of("jfcon@*");
    private final List<String> jfConnectServiceScope = List.of("applied-permissions/admin");

    private final String serviceId;
    private final TokenProvider tokenProvider;
    private final long tokenExpiryInSec;
    // 30 sec
    private final long expirationBufferInMillis = TimeUnit.SECONDS.toMillis(30);

    /**
     * Volatile so a token published inside the synchronized block is seen by readers that skip the
     * lock.
     */
    private volatile TokenInfoModel authToken;

    public TokenHolder(final JFConnectClientBuilder builder) {
        this(builder, builder.getServiceId());
    }

    public TokenHolder(final JFConnectClientBuilder builder, final String serviceId) {
        this.tokenProvider = builder.getTokenProvider();
        this.serviceId = serviceId;
        this.tokenExpiryInSec = builder.getAuthTokenExpirySecs();
        this.authToken = null;
    }

    public String getAuthToken() {
        if (isTokenInvalid()) {
            synchronized (this) {
                if (isTokenInvalid()) {
                    createNewAuthToken();
                }
            }
        }
        return authToken.getTokenValue();
    }

    /**
     * Replaces the token only if the caller's rejected token is still current; if another thread
     * already swapped it, the newer token is returned without another request.
     */
    public String recreateToken(String oldToken) {
        if (authToken == null || authToken.getTokenValue().equals(oldToken)) {
            synchronized (this) {
                if (authToken == null || authToken.getTokenValue().equals(oldToken)) {
                    createNewAuthToken();
                }
            }
        }
        return authToken.getTokenValue();
    }

    /**
     * A token with no expiry counts as invalid, and so does one within 30 seconds of expiry: one
     * expiring at 100000 ms is invalid from 70000 ms.
     */
    private boolean isTokenInvalid() {
        return authToken == null ||
            authToken.getExpirationTimestampMs() == null ||
            (authToken.getExpirationTimestampMs() - expirationBufferInMillis) <= ClockUtils.epochMillis();
    }

    private void createNewAuthToken() {
        TokenRequestModel tokenRequest = TokenRequestModel.builder()
            .expiresIn(tokenExpiryInSec)
            .audience(jfConnectServiceAudience)
            .subject(serviceId)
            .refreshable(false)
            .scopes(jfConnectServiceScope)
            .build();
        try {
            authToken = tokenProvider.createToken(tokenRequest);
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException is reported as a parse failure and any other exception as a
            // creation failure, both keeping the cause.
            throw new JFConnectClientException("could not parse jfconnect admin token", ex);
        } catch (Exception ex) {
            throw new JFConnectClientException("could not create jfconnect admin token", ex);
        }
    }
}
