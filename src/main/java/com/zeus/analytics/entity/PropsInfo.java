package com.zeus.analytics.entity;

/**
 * One item used: its name, the amount and what is left.
 */
public class PropsInfo {

    private String name;
    private int amount;
    /**
     * Sent as the amount remaining in each props_use event.
     */
    private int left;

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public int getLeft() {
        return left;
    }
}
