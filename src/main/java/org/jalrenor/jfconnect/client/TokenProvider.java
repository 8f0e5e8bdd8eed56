package org.jalrenor.jfconnect.client;

import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.jalrenor.jfconnect.client.model.TokenRequestModel;

/**
 * Handed in by the caller: creates the access tokens that the client sends to the server.
 */
public interface TokenProvider {
    TokenInfoModel createToken(TokenRequestModel tokenRequest);
}
