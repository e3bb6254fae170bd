/*
 * Watches connectivity broadcasts and restarts automatic login when the network comes back.
 * register installs a NetworkReceiver on the SDK context. Each CONNECTIVITY_ACTION broadcast
 * compares current availability with the previous state. On a change from unavailable to available
 * while logged out, and when isAutoLoginChannel is false, it calls startAutoLogin.
 */
package com.zeus.core.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zeus.core.ZeusSDK;
import com.zeus.core.login.LoginManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

public class NetworkStateListener {

    private static final String TAG = "com.zeus.core.monitor.NetworkStateListener";

    /**
     * Starts true, so the first broadcast cannot trigger a login even when the network is up.
     */
    private boolean wasAvailable = true;
    private NetworkReceiver receiver;

    public void register() {
        LogUtils.d(TAG, "[network state listener] register");
        // Each call replaces the field with a new receiver, and unregister removes only the one in
        // the field.
        receiver = new NetworkReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Context context = ZeusSDK.getInstance().getContext();
        // With no SDK context nothing is registered, though receiver is still set.
        if (context != null) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        LogUtils.d(TAG, "[network state listener] unregister");
        if (receiver != null) {
            Context context = ZeusSDK.getInstance().getContext();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                LogUtils.d(TAG, "[network state change] ");
                boolean available = NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
                LogUtils.d(TAG, "[network state is available] " + available);

                // Example: a false-then-true sequence triggers login, while true-then-true or
                // true-then-false does not.
                if (!wasAvailable && available) { // only appear when from unavailable to available
                    if (!LoginManager.isLoggedIn()) {
                        if (!LoginManager.isAutoLoginChannel()) {
                            LoginManager.startAutoLogin();
                        }
                    }
                }
                // Updated on every connectivity broadcast, whether or not a login was started.
                wasAvailable = available;
            }
        }
    }
}
