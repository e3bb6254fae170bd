/*
 * Static entry point for login. It starts either automatic login for offline games or third-party
 * login, records a LOGIN analytics event, and hands the result to AutoLoginCallback or
 * ThirdLoginCallback. Those callbacks set the shared loggedIn flag and call initModulesAfterLogin.
 * The other methods read cached user data from LoginStore or build auth headers from the user
 * agents given to setUserAgent and the stored token.
 */
package com.zeus.core.login;

import android.content.Context;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.internal.login.entity.LoginData;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.internal.startup.StartupModule;
import com.zeus.core.module.network.NetworkModule;
import com.zeus.core.module.session.SessionModule;
import com.zeus.core.module.ui.UiModule;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.AresToken;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    static final String TAG = "com.zeus.core.login.LoginManager";

    /**
     * Package-private so both login callbacks can write it. It is not persisted, so it starts
     * false in every new process.
     */
    static boolean loggedIn = false;

    private static String selfAgent;

    private static String customUserAgent;

    public static void setUserAgent(String selfAgent, String customUserAgent) {
        LoginManager.selfAgent = selfAgent;
        LoginManager.customUserAgent = customUserAgent;
    }

    /**
     * Does nothing unless the game is offline. Any exception while starting is logged and
     * swallowed, so the outcome reaches the SDK only through AutoLoginCallback.
     */
    public static void startAutoLogin() {
        try {
            if (ZeusSDK.getInstance().isOfflineGame()) {
                LogUtils.d(TAG, "[start auto login] ");
                CPDebugLogUtils.d("[start auto login] ");

                UserEvent userEvent = new UserEvent();
                userEvent.setUserId("");
                userEvent.setEventType(UserEvent.UserEventType.LOGIN);
                ZeusAnalytics.getInstance().userEvent(userEvent);

                Context context = ZeusSDK.getInstance().getContext();
                LoginService.autoLogin(context, new AutoLoginCallback());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[auto login exception] " + e);
            CPDebugLogUtils.e("[auto login exception] " + e);
        }
    }

    /**
     * Unlike startAutoLogin, this runs for any game type. The caller's callback is wrapped and
     * receives an AresToken on success. An exception thrown while starting is only logged here.
     */
    public static void thirdLogin(String channel, String appId, String openId, String token, Callback<AresToken> callback) {
        try {
            UserEvent userEvent = new UserEvent();
            userEvent.setUserId("");
            userEvent.setEventType(UserEvent.UserEventType.LOGIN);
            ZeusAnalytics.getInstance().userEvent(userEvent);

            LogUtils.d(TAG, "[start third login] ");
            CPDebugLogUtils.d("[start third login] ");

            Context context = ZeusSDK.getInstance().getContext();
            LoginService.thirdLogin(context, channel, appId, openId, token, new ThirdLoginCallback(callback));
        } catch (Exception e) {
            LogUtils.e(TAG, "[third login exception] " + e);
            CPDebugLogUtils.e("[third login exception] " + e);
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static boolean isAutoLoginChannel() {
        String channel = ZeusSDK.getInstance().getChannelName();
        // True only for an offline game on one of four fixed channel names; an online game always
        // gives false.
        return ZeusSDK.getInstance().isOfflineGame() && ("oppo".equals(channel) || "huawei".equals(channel) || "vivo".equals(channel) || "xiaomi".equals(channel));
    }

    public static long getCachedUserId(Context context) {
        return LoginStore.getUserId(context);
    }

    /**
     * Starts automatic login only when isAutoLoginChannel is false, and startAutoLogin still does
     * nothing for online games.
     */
    public static void autoLoginIfNeeded() {
        if (!LoginManager.isAutoLoginChannel()) {
            LoginManager.startAutoLogin();
        }
    }

    public static String getCachedUserName(Context context) {
        return LoginStore.getUserName(context);
    }

    public static long getAccountId(Context context) {
        return LoginStore.getAccountId(context);
    }

    public static UserLoginInfo loadAutoLoginUser(Context context) {
        return LoginStore.loadAutoLoginUser(context);
    }

    public static UserLoginInfo loadThirdLoginUser(Context context) {
        return LoginStore.loadThirdLoginUser(context);
    }

    public static UserLoginInfo loadOldUser(Context context) {
        return LoginStore.loadOldUser(context);
    }

    public static String getLoginServiceToken(Context context) {
        return LoginService.getServiceToken(context);
    }

    public static LoginData getThirdLoginInfo() {
        return LoginStore.getCurrentThirdLogin();
    }

    public static UserLoginInfo getCurrentLogin() {
        return LoginStore.getCurrentLogin();
    }

    /**
     * Returns null while logged out. A header value is null if setUserAgent was never called, and
     * token is an empty string when none is stored.
     */
    public static Map<String, String> buildAuthHeaders() {
        if (isLoggedIn()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Self-Agent", selfAgent);
            headers.put("Custom-UA", customUserAgent);
            headers.put("token", LoginStore.getToken(ZeusSDK.getInstance().getContext()));
            return headers;
        }
        return null;
    }

    /**
     * Modules are notified in this fixed order: session, network, UI, then startup.
     */
    static void initModulesAfterLogin() {
        SessionModule.onLogin();
        NetworkModule.onLogin();
        UiModule.onLogin();
        StartupModule.onLogin();
    }
}
