package com.prirara.sdk.ad;

public enum AdChannel2 {

    MAGIC("magic"),

    TT("toutiao");

    String value;

    AdChannel2(String v) {
        this.value = v;
    }

}
