package com.zeus.message.api;

/**
 * The push services a channel plugin may bring; getChannel() is its name in the push config.
 */
public enum PushChannel {
    /**
     * NONE is the only push channel, named "none" in the push config.
     */
    NONE("none");

    private final String channel;

    PushChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
