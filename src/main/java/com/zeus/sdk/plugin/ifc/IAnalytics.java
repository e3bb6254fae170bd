/*
 * Contract an analytics plugin fills in. It covers plain events and events with key-value maps,
 * session resume and pause, account sign-in and sign-off, level progress, and money, currency and
 * item flows. The game code calls these for the channel's analytics service.
 */
package com.zeus.sdk.plugin.ifc;

import android.content.Context;

import java.util.Map;

/**
 * A channel's analytics plugin.
 */
public interface IAnalytics {

    void init();

    void onEvent(Context context, String eventId);

    void onEvent(Context context, String id, Map<String, String> kvs);

    void onEventObject(Context context, String eventId, Map<String, Object> params);

    void onEventValue(Context context, String id, Map<String, String> kvs, int du);

    void onResume(Context context);

    void onPause(Context context);

    void onAccountSignIn(String playerId, String channel);

    void onAccountSignOff();

    void onPlayerLevel(int level);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    /**
     * Three pay overloads. One ties cash, coin and source to an order id. One gives cash and coin
     * only. One records an item by amount and unit price.
     */
    void pay(double cash, String source, double coin, int type, String orderId);

    void pay(double cash, double coin, int type);

    void pay(double cash, String item, int amount, double price, int type);

    void use(String item, int amount, double price);

    /**
     * Two bonus overloads: one grants coin, the other an item with amount and price.
     */
    void bonus(double coin, int type);

    void bonus(String item, int amount, double price, int type);

    void buy(String item, int amount, double price);

    void onCreate(Context context);

    void onKillProcess(Context context);
}
