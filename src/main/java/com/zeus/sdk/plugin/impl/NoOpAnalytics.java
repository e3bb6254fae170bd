/*
 * Implements IAnalytics with every method body empty, so events, lifecycle calls, account, level
 * and purchase reports are all accepted and dropped. It keeps no state, so its methods may be
 * called in any order and any number of times, with or without init.
 */
package com.zeus.sdk.plugin.impl;

import android.content.Context;

import com.zeus.sdk.plugin.ifc.IAnalytics;

import java.util.Map;

public class NoOpAnalytics implements IAnalytics {

    @Override
    public void init() {

    }

    @Override
    public void onEvent(Context context, String eventId) {

    }

    @Override
    public void onEvent(Context context, String id, Map<String, String> kvs) {

    }

    @Override
    public void onEventObject(Context context, String eventId, Map<String, Object> params) {

    }

    /**
     * The duration argument du is ignored like every other argument.
     */
    @Override
    public void onEventValue(Context context, String id, Map<String, String> kvs, int du) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onAccountSignIn(String playerId, String channel) {

    }

    @Override
    public void onAccountSignOff() {

    }

    @Override
    public void onPlayerLevel(int level) {

    }

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void finishLevel(String level) {

    }

    @Override
    public void failLevel(String level) {

    }

    /**
     * None of the pay overloads record or validate amounts, so zero or negative cash is dropped
     * the same as any other value.
     */
    @Override
    public void pay(double cash, String source, double coin, int type, String orderId) {

    }

    @Override
    public void pay(double cash, double coin, int type) {
		
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int type) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(double coin, int type) {

    }

    @Override
    public void bonus(String item, int amount, double price, int type) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void onCreate(Context context) {

    }

    /**
     * Nothing is buffered, so there is nothing to flush before the process ends.
     */
    @Override
    public void onKillProcess(Context context) {

    }
}
