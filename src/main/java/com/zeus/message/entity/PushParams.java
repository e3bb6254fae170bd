package com.zeus.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A push channel's parameters from the push config; empty when there are none.
 */
public class PushParams {

    private final Map<String, String> params = new HashMap<>();

    public PushParams(Map<String, String> params) {
        if (params != null) {
            // The map is copied, so later changes to the caller's map are not seen; null gives an
            // empty set.
            this.params.putAll(params);
        }
    }

    public String get(String key) {
        // A missing key gives null.
        return params.get(key);
    }
}
