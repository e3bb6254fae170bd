/*
 * Handles the result of the automatic login started by LoginManager.startAutoLogin. On success it
 * stores the user, notifies the session, network, UI and startup modules, loads plugin data, marks
 * the user logged in, and reports an AresToken and a LOGIN_SUCCESS analytics event. On failure it
 * clears the logged-in flag, reports a failed token, and sends a LOGIN_FAILED event whose detail
 * holds the code and message as JSON.
 */
package com.zeus.core.login;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.data.PluginManager;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.param.AresToken;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginCallback implements Callback<UserLoginInfo> {

    @Override
    public void onSuccess(UserLoginInfo loginInfo) {

        // The user is stored first, so LoginStore already holds the new user and token when
        // initModulesAfterLogin runs.
        LoginStore.saveAutoLoginUser(ZeusSDK.getInstance().getContext(), loginInfo);

        LoginManager.initModulesAfterLogin();

        //加载三方插件的数据
        PluginManager.getInstance().loadData();

        // loggedIn is set only after module setup and plugin loading, so buildAuthHeaders returns
        // null until this point.
        LoginManager.loggedIn = true;

        LogUtils.d(LoginManager.TAG, "[auto login success] " + loginInfo.toJson());
        CPDebugLogUtils.d("[auto login success] " + loginInfo.toJson());

        AresToken aresToken = new AresToken();
        aresToken.setSuc(true);
        // The reported user id prefers the extend-info account id and falls back to the user id
        // when extend info is absent.
        aresToken.setUserID(loginInfo.getExtendInfo() != null ? loginInfo.getExtendInfo().getAccountId() : loginInfo.getUserId());
        aresToken.setUserName(loginInfo.getUserName());
        aresToken.setToken(loginInfo.getToken());
        AresSDK.getInstance().onAuthResult(aresToken);

        //添加用户事件（登录成功）
        UserEvent userEvent = new UserEvent();
        userEvent.setUserId(String.valueOf(loginInfo.getUserId()));
        userEvent.setEventType(UserEvent.UserEventType.LOGIN_SUCCESS);
        ZeusAnalytics.getInstance().userEvent(userEvent);
    }

    @Override
    public void onFailed(int code, String msg) {
        LoginManager.loggedIn = false;

        LogUtils.e(LoginManager.TAG, "[auto login failed] code=" + code + ",msg=" + msg);
        CPDebugLogUtils.e("[auto login failed] code=" + code + ",msg=" + msg);

        AresToken aresToken = new AresToken();
        aresToken.setSuc(false);
        AresSDK.getInstance().onAuthResult(aresToken);

        // If building the JSON fails, errMsg stays null and the event is sent without detail.
        JSONObject jsonObject = null;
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
