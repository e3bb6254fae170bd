/*
 * Supplies a string identifier through one no-argument generate method.
 */
package com.prirara.sdk.d.ad.id;

public interface RequestIdGenerator {

    String generate();

}
