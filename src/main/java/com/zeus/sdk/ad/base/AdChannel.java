package com.zeus.sdk.ad.base;

/**
 * Ad platforms; getValue() is the name the servers and remote config use.
 */
public enum AdChannel {
    /**
     * These names are what analytics receives as the ad platform.
     */
    NONE("none"), HERMES_AD("hermes"), GDT_AD("gdt");

    private final String value;

    AdChannel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The platform of the name, NONE for an unknown one.
     */
    public static AdChannel getAdChannel(String value) {
        for (AdChannel channel : values()) {
            // The comparison is called on the constant's value, so a null name returns NONE
            // instead of throwing. Matching is exact and case-sensitive.
            if (channel.value.equals(value)) {
                return channel;
            }
        }
        return NONE;
    }
}
