package org.jalrenor.jfconnect.client.model;

import lombok.Value;

/**
 * A token and the time it expires, in epoch ms (null when unknown).
 */
@Value
public class TokenInfoModel {
    String tokenValue;
    Long expirationTimestampMs;
}
