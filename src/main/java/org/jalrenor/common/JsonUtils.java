/*
 * Single shared instance holding one ObjectMapper that ignores unknown fields when reading.
 * Jackson's checked JsonProcessingException is rethrown as IllegalArgumentException, so callers
 * need not declare it.
 */
package org.jalrenor.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One shared ObjectMapper. Unknown JSON fields are ignored when reading.
 */
public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();

    /**
     * Configured only here and never changed afterwards, so the one mapper can serve concurrent
     * callers.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public String valueToString(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Could not write value as JSON", e);
        }
    }

    /**
     * The error message names the target's simple class, e.g. "Could not read JSON as
     * EntitlementModel".
     */
    public <T> T readValue(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Could not read JSON as " + type.getSimpleName(), e);
        }
    }
}
