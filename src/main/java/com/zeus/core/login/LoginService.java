/*
 * Both logins send a LoginData to user_login as JSON and pass the server's answer to the caller's
 * callback. autoLogin reuses the saved default login if there is one, otherwise builds one from
 * the app key, channel and device id, and saves it before sending, so later starts send the same
 * data. thirdLogin always builds new data carrying the channel's account and token, saves it as
 * the third-party login and sends it.
 */
package com.zeus.core.login;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.internal.login.entity.LoginData;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.internal.monitor.DeviceIdentifier;
import com.zeus.core.net.ZeusApi;

/**
 * Builds the login data, keeps it through LoginStore and sends it to user_login.
 */
public class LoginService {

    private static LoginData newLoginData(Context context) {
        LoginData data = new LoginData();
        data.setAppKey(ZeusSDK.getInstance().getAppKey());
        data.setChannel(ZeusSDK.getInstance().getChannelName());
        data.setDeviceId(DeviceIdentifier.getDeviceId(context));
        return data;
    }

    public static void autoLogin(Context context, Callback<UserLoginInfo> callback) {
        LoginData data = LoginStore.loadDefaultLogin(context);
        if (data == null) {
            data = newLoginData(context);
        }
        // The save happens before the request, so the data is kept even when the login request
        // fails.
        LoginStore.saveDefaultLogin(context, data);
        ZeusApi.userLogin(data.toJson(), callback);
    }

    public static void thirdLogin(Context context, String channel, String appId, String openId, String token,
                                  Callback<UserLoginInfo> callback) {
        LoginData data = newLoginData(context);
        // Overrides the manifest channel that newLoginData set with the login channel passed in.
        data.setChannel(channel);
        data.setAppId(appId);
        data.setOpenId(openId);
        data.setToken(token);
        LoginStore.saveThirdLogin(context, data);
        ZeusApi.userLogin(data.toJson(), callback);
    }

    public static String getServiceToken(Context context) {
        return LoginStore.getToken(context);
    }
}
