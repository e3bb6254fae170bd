/*
 * Makes each id from a random UUID with its dashes removed, giving 32 hex characters.
 */
package com.zeus.analytics.event.trace.generator;

import java.util.UUID;

public class DefaultTraceIdGenerator implements TraceIdGenerator {

    @Override
    public String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
