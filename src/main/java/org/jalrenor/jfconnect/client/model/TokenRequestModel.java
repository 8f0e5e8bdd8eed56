package org.jalrenor.jfconnect.client.model;

import java.util.List;

import lombok.Builder;
import lombok.Value;

/**
 * What the client asks of the caller's TokenProvider.
 */
@Value
@Builder
public class TokenRequestModel {
    long expiresIn;
    List<String> audience;
    String subject;
    boolean refreshable;
    List<String> scopes;
}
