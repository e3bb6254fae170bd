/*
 * Keeps login results in memory and in the private "user_pref" SharedPreferences file. The save
 * methods update the in-memory login and token and write JSON under a key for each kind of login.
 * The load methods parse that JSON with fastjson and return null when nothing is stored. The name
 * and id getters read only the in-memory currentLogin and cache the first non-empty or positive
 * value until the next user save resets the cache.
 */
package com.zeus.core.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.internal.login.entity.LoginData;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.utils.LogUtils;

/**
 * 登录本地缓存管理
 *
 */
public class LoginStore {

    private static final String TAG = "com.zeus.core.login.LoginStore";

    /**
     * Preference keys; the values stored under them are JSON strings, except for the raw token.
     */
    private static String KEY_USER_DEFAULT = "user_default";//老版本登录信息
    private static String KEY_USER_DEFAULT_LOGIN_RESULT = "user_default_login_result";//自动登录返回数据
    private static String KEY_USER_THIRD_LOGIN_RESULT = "user_third_login_result";//三方登录返回数据
    private static String KEY_LOGIN_DATA_DEFAULT = "login_data_default";//自动登录信息
    private static String KEY_LOGIN_DATA_THIRD = "login_data_third";//三方登录信息
    private static String KEY_TOKEN = "token";

    /**
     * Only memory holds this value; no load method in this class assigns it.
     */
    private static LoginData currentThirdLogin;

    /**
     * Set only by saveAutoLoginUser and saveThirdLoginUser. It is null in a new process, so the
     * getters return null or 0 until one of those runs.
     */
    private static UserLoginInfo currentLogin;

    /**
     * Name and ids are cached on first read and cleared when currentLogin changes.
     */
    private static String cachedUserName;

    /**
     * A value of 0 means not yet cached, so a user id of 0 or below is looked up again on every
     * call.
     */
    private static long cachedUserId;

    private static long cachedAccountId;

    /**
     * Overwrites the old-version and auto-login entries with empty strings, which the load methods
     * treat as absent. The token, the third-party entries and all in-memory state are kept.
     */
    public static void clearLoginCache(Context context) {
        if (context != null) {
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_USER_DEFAULT_LOGIN_RESULT, "")
                    .putString(KEY_USER_DEFAULT, "").apply();
        }
    }

    /**
     * A null or empty token is ignored, so any earlier token stays in place.
     */
    public static void saveToken(Context context, String token) {
        if (context != null && !TextUtils.isEmpty(token)) {
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                    .putString(KEY_TOKEN, token).apply();
        }
    }

    /**
     * Memory is updated even without a context; preferences are written only when toJson returns
     * non-null.
     */
    public static void saveThirdLogin(Context context, LoginData loginData) {
        currentThirdLogin = loginData;
        if (context != null) {
            String json = loginData.toJson();
            if (json != null) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                        .putString(KEY_LOGIN_DATA_THIRD, json).apply();
            }
        }
    }

    /**
     * Persists under the default-login key, which loadDefaultLogin reads back.
     */
    public static void saveDefaultLogin(Context context, LoginData loginData) {
        currentThirdLogin = loginData;
        if (context != null) {
            String json = loginData.toJson();
            if (json != null) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                        .putString(KEY_LOGIN_DATA_DEFAULT, json).apply();
            }
        }
    }

    /**
     * The token, current login and cache reset are applied before the JSON write, so they take
     * effect even when toJson returns empty. The reset makes the next getter recompute from the
     * new user.
     */
    public static void saveAutoLoginUser(Context context, UserLoginInfo userLoginInfo) {
        if (context != null && userLoginInfo != null) {
            saveToken(context, userLoginInfo.getToken());
            currentLogin = userLoginInfo;
            cachedUserName = null;
            cachedUserId = cachedAccountId = 0;
            String json = userLoginInfo.toJson();
            if (!TextUtils.isEmpty(json)) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                        .putString(KEY_USER_DEFAULT_LOGIN_RESULT, json).apply();
            }
        }
    }

    /**
     * Same as saveAutoLoginUser but writes under the third-party key. Both share one currentLogin
     * and one token entry, so the later save wins.
     */
    public static void saveThirdLoginUser(Context context, UserLoginInfo userLoginInfo) {
        if (context != null && userLoginInfo != null) {
            saveToken(context, userLoginInfo.getToken());
            currentLogin = userLoginInfo;
            cachedUserName = null;
            cachedUserId = cachedAccountId = 0;
            String json = userLoginInfo.toJson();
            if (!TextUtils.isEmpty(json)) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                        .putString(KEY_USER_THIRD_LOGIN_RESULT, json).apply();
            }
        }
    }

    /**
     * Returns an empty string, never null, when the context is null or no token is stored.
     */
    public static String getToken(Context context) {
        if (context != null) {
            return context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString(KEY_TOKEN, "");
        }
        return "";
    }

    /**
     * Example: an empty user name with nickname "Neo" returns and caches "Neo". If both are empty,
     * nothing useful is cached and the lookup repeats on each call. The context argument is not
     * read.
     */
    public static String getUserName(Context context) {
        if (TextUtils.isEmpty(cachedUserName)) {
            if (currentLogin != null) {
                cachedUserName = TextUtils.isEmpty(currentLogin.getUserName()) ? currentLogin.getNickName() : currentLogin.getUserName();
            }
        }
        return cachedUserName;
    }

    /**
     * A null user id yields 0, which counts as uncached, so later calls look again.
     */
    public static long getUserId(Context context) {
        if (cachedUserId <= 0) {
            if (currentLogin != null) {
                cachedUserId = currentLogin.getUserId() != null ? currentLogin.getUserId() : 0;
            }
        }
        return cachedUserId;
    }

    /**
     * Needs both currentLogin and its extend info; otherwise it returns the cached value, which is
     * 0 right after a save.
     */
    public static long getAccountId(Context context) {
        if (cachedAccountId <= 0) {
            if (currentLogin != null && currentLogin.getExtendInfo() != null) {
                cachedAccountId = currentLogin.getExtendInfo().getAccountId() != null ? currentLogin.getExtendInfo().getAccountId() : 0;
            }
        }
        return cachedAccountId;
    }

    public static UserLoginInfo getCurrentLogin() {
        return currentLogin;
    }

    public static LoginData getCurrentThirdLogin() {
        return currentThirdLogin;
    }

    /**
     * Reads only preferences. The parsed result is returned but not installed as the current
     * login.
     */
    public static LoginData loadDefaultLogin(Context context) {
        if (context != null) {
            String json = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString(KEY_LOGIN_DATA_DEFAULT, "");
            if (!TextUtils.isEmpty(json)) {
                return LoginData.fromJson(JSON.parseObject(json));
            }
        }
        return null;
    }

    public static UserLoginInfo loadAutoLoginUser(Context context) {
        if (context != null) {
            String json = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString(KEY_USER_DEFAULT_LOGIN_RESULT, "");
            LogUtils.d(TAG, "[saved's auto login user] " + json);
            if (!TextUtils.isEmpty(json)) {
                return UserLoginInfo.fromJson(JSON.parseObject(json));
            }
        }
        return null;
    }

    public static UserLoginInfo loadThirdLoginUser(Context context) {
        if (context != null) {
            String json = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString(KEY_USER_THIRD_LOGIN_RESULT, "");
            LogUtils.d(TAG, "[saved's third login user] " + json);
            if (!TextUtils.isEmpty(json)) {
                return UserLoginInfo.fromJson(JSON.parseObject(json));
            }
        }
        return null;
    }

    /**
     * Reads the entry written under the old-version key, which clearLoginCache empties.
     */
    public static UserLoginInfo loadOldUser(Context context) {
        if (context != null) {
            String json = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString(KEY_USER_DEFAULT, "");
            LogUtils.d(TAG, "[saved's old user] " + json);
            if (!TextUtils.isEmpty(json)) {
                return UserLoginInfo.fromJson(JSON.parseObject(json));
            }
        }
        return null;
    }

}
