/*
 * Turns the login service's UserLoginInfo result into an AresToken for the caller's callback and
 * updates the shared login state. A success whose extend info is missing is treated as a failure
 * with code 201: the caller gets onFailed and loggedIn becomes false. Otherwise the caller is told
 * first, then the modules are notified, plugin data is loaded and loggedIn is set. Every path
 * sends exactly one analytics event.
 */
package com.zeus.core.login;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.data.PluginManager;
import com.zeus.core.internal.login.entity.ExtendInfo;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.AresToken;

import org.json.JSONException;
import org.json.JSONObject;

final class ThirdLoginCallback implements Callback<UserLoginInfo> {
    /**
     * May be null, in which case only the login state, the logs and analytics are updated.
     */
    private final Callback wrappedCallback;

    ThirdLoginCallback(Callback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public void onSuccess(UserLoginInfo loginInfo) {
        LogUtils.d(LoginManager.TAG, "[third login success] " + loginInfo.toJson());
        CPDebugLogUtils.d("[third login success] " + loginInfo.toJson());

        // The user is stored before the extend-info check, so currentLogin and the token change
        // even when the result is then rejected.
        LoginStore.saveThirdLoginUser(ZeusSDK.getInstance().getContext(), loginInfo);

        AresToken token = new AresToken();
        final ExtendInfo extendInfo = loginInfo.getExtendInfo();

        UserEvent userEvent;

        if (extendInfo == null) {

            if (wrappedCallback != null) {
                wrappedCallback.onFailed(201, "extendInfo is null.");
            }

            LoginManager.loggedIn = false;

            LogUtils.e(LoginManager.TAG, "[third login failed] info is null");
            CPDebugLogUtils.e("[third login failed] info is null");

            JSONObject jsonObject;
            // errMsg stays null if building the JSON fails, and the event is then sent without
            // detail.
            String errMsg = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("code", 201);
                jsonObject.put("msg", "extendInfo is null.");
                errMsg = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //添加用户事件（登录失败）
            userEvent = new UserEvent();
            userEvent.setUserId("");
            userEvent.setEventType(UserEvent.UserEventType.LOGIN_FAILED);
            userEvent.setDetail(errMsg);
        } else {
            token.setSuc(true);
            // The user id comes only from the account id, with no fallback to the user id as in
            // automatic login.
            token.setUserID(extendInfo.getAccountId());
            token.setUserName(loginInfo.getUserName());
            token.setToken(loginInfo.getToken());

            // The caller hears of success before initModulesAfterLogin runs and before loggedIn
            // becomes true, so isLoggedIn is still false inside its onSuccess.
            if (wrappedCallback != null) {
                wrappedCallback.onSuccess(token);
            }

            LoginManager.initModulesAfterLogin();

            //加载三方插件的数据
            PluginManager.getInstance().loadData();

            LoginManager.loggedIn = true;

            //添加用户事件（登录成功）
            userEvent = new UserEvent();
            userEvent.setUserId(String.valueOf(loginInfo.getUserId()));
            userEvent.setEventType(UserEvent.UserEventType.LOGIN_SUCCESS);

        }
        ZeusAnalytics.getInstance().userEvent(userEvent);
    }

    @Override
    public void onFailed(int code, String msg) {
        // Code and message are forwarded unchanged before loggedIn is cleared.
        if (wrappedCallback != null) {
            wrappedCallback.onFailed(code, msg);
        }

        LoginManager.loggedIn = false;

        LogUtils.e(LoginManager.TAG, "[third login failed] code=" + code + ",msg=" + msg);
        CPDebugLogUtils.e("[third login failed] code=" + code + ",msg=" + msg);

        JSONObject jsonObject;
        String errMsg = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            errMsg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //添加用户事件（登录失败）
        UserEvent userEvent = new UserEvent();
        userEvent.setUserId("");
        userEvent.setEventType(UserEvent.UserEventType.LOGIN_FAILED);
        userEvent.setDetail(errMsg);
        ZeusAnalytics.getInstance().userEvent(userEvent);
    }
}
