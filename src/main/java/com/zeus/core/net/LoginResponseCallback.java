/*
 * Turns the raw login response body into a UserLoginInfo for the caller's Callback, or into an
 * onFailed code. It reads the JSON envelope for a boolean success. When success is true it parses
 * the data object; otherwise it passes on the message.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.utils.LogUtils;

final class LoginResponseCallback implements RequestCallback {

    /**
     * May be null; every branch checks it before calling it.
     */
    final Callback callback;

    LoginResponseCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A null body counts as a business failure with code 205, the same code used when success
        // is false.
        if(response == null ){
            if(callback != null){
                callback.onFailed(205, "response is null.");
            }
            return;
        }else {
            try{
                JSONObject jsonObject = JSON.parseObject(response);
                Boolean success = jsonObject.getBoolean("success");
                // Logged only after parsing succeeds, so a malformed body never reaches this log
                // line.
                LogUtils.d(ZeusApi.TAG, "[login response] " + response);
                // A missing success field is treated like false.
                if(success != null && success){
                    JSONObject data = jsonObject.getJSONObject("data");
                    UserLoginInfo userInfo = UserLoginInfo.fromJson(data);
                    if(callback != null){
                        callback.onSuccess(userInfo);
                    }
                }else{
                    String message = jsonObject.getString("message");
                    LogUtils.e(ZeusApi.TAG, "[login failed] " + message);
                    if(callback != null){
                        callback.onFailed(205, message);
                    }
                }
            }catch (Exception e){
                // Covers parse errors and anything UserLoginInfo.fromJson throws, reported as 202
                // with the exception message.
                if(callback != null){
                    callback.onFailed(202,  e.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailed(int i, String s) {
        // Transport failures keep their original code and message.
        if(callback != null){
            callback.onFailed(i,s);
        }
    }


}
