/*
 * A bean that fastjson turns into the JSON body LoginService sends to user_login, and that
 * LoginStore saves and reloads. A device login sets only the app key, channel and device id. A
 * third-party login also fills appId, openId and token and replaces the channel.
 */
package com.zeus.core.internal.login.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What a login sends (as the checksum of user_login): the app, the device and, for a third-party
 * login, the channel's account and token.
 */
public class LoginData {

    private String appKey;
    private String channel;
    private String deviceId;
    private String appId;
    private String openId;
    private String token;

    public static LoginData fromJson(JSONObject json) {
        // A null object gives null rather than an empty LoginData.
        return json == null ? null : json.toJavaObject(LoginData.class);
    }

    public String toJson() {
        // fastjson leaves out null fields by default, so a device login's JSON carries no appId,
        // openId or token.
        return JSON.toJSONString(this);
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
