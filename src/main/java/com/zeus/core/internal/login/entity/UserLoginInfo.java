/*
 * A bean for the user that the login server returns, built from the response's JSON object by
 * fromJson and written back by toJson, with null passing through fromJson unchanged. The ids are
 * boxed Long values, so a missing userId stays null rather than becoming 0, and extendInfo stays
 * null unless the server sends it.
 */
package com.zeus.core.internal.login.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The user the login server answers with (the "data" of user_login).
 */
public class UserLoginInfo {

    private Long userId;
    private String userName;
    private String nickName;
    private String token;
    private ExtendInfo extendInfo;

    public static UserLoginInfo fromJson(JSONObject json) {
        return json == null ? null : json.toJavaObject(UserLoginInfo.class);
    }

    public String toJson() {
        // Null fields, such as an absent extendInfo, are left out of the output.
        return JSON.toJSONString(this);
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }
}
