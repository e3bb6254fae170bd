package com.zeus.sdk.ad.base;

/**
 * Ad types; getValue() is the number the game receives.
 */
public enum AdType {
    /**
     * Analytics reports name() lower-cased, not these numbers, so renaming a constant changes the
     * reported data.
     */
    NONE(0), SPLASH(1), BANNER(2), INTERSTITIAL(3), INTERSTITIAL_VIDEO(4), VIDEO(5), NATIVE(6), NATIVE_ICON(7),
    NATIVE_INTERSTITIAL(8), EXIT(9);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
