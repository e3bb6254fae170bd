package com.zeus.analytics.event.trace.generator;

/**
 * Makes the id that tells one event from another.
 */
public interface TraceIdGenerator {

    /**
     * Called for each id. The default gives a new random value every time.
     */
    String generate();
}
