package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

/**
 * What the game hears from the SDK: init (1 success, 2 failure), login, logout, account switch
 * and pay results.
 */
public interface AresInitListener {

    void onInitResult(int code, String msg);

    /**
     * The token carries success, user id, name and session token.
     */
    void onLoginResult(int code, AresToken token);

    void onLogout();

    void onSwitchAccount(AresToken token);

    /**
     * 10 means paid and 11 failed, as AresPlatform.pay describes.
     */
    void onPayResult(int code, String msg);
}
