/*
 * Enumerates ad formats; each constant carries a string value that getValue returns, with NONE as
 * the unset default.
 */
package com.prirara.sdk.ad;

public enum AdType {

    NONE("None"),
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    SPLASH("splash"),
    ICON("icon"),
    NATIVE("native"),
    VIDEO("video"),
    EXIT("exit");

    String value;

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
