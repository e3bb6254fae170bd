/*
 * Enumerates ad channels, each holding a lowercase string value.
 */
package com.prirara.sdk.ad;

public enum AdChannel {

    MAGIC("magic"),

    TT("toutiao");

    String value;

    AdChannel(String v) {
        this.value = v;
    }

}
