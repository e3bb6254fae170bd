package com.zeus.analytics.api;

/**
 * Where a launch came from; its lower-case name is the launch event's start_from.
 */
public enum LaunchType {
    /**
     * Sent as "desktop", the lower-case name.
     */
    DESKTOP
}
