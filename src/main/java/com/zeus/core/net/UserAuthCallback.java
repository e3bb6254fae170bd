/*
 * Adapts the user-auth response to a DataCallback, passing the envelope's data object on unchanged
 * when success is true.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.DataCallback;

final class UserAuthCallback implements RequestCallback{

    final DataCallback callback;

    UserAuthCallback(DataCallback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A null body and a false or missing success both report 112; only the message text
        // differs.
        if(response == null){
            if(callback != null){
                callback.onFailed(112, "response is null.");
            }
        }else {
            try{
                JSONObject jo = JSON.parseObject(response);
                Boolean success = jo.getBoolean("success");
                if(success != null && success){
                    JSONObject data = jo.getJSONObject("data");
                    if(callback != null){
                        callback.onSuccess(data);
                    }
                }else {
                    // The message is read only when there is a callback to receive it.
                    if(callback != null){
                        String message = jo.getString("message");
                        callback.onFailed(112, message);
                    }
                }
            }catch (Exception e){
                // Parse failures report 105 with the exception message, and are logged after the
                // callback has run.
                if(callback != null){
                    callback.onFailed(105, e.getMessage());
                }
                LogUtils.e(ZeusApi.TAG, "JSONException", e);
            }
        }

    }

    @Override
    public void onFailed(int i, String s) {
        // Transport failures pass through unchanged.
        if(callback != null){
            callback.onFailed(i,s);
        }
    }
}
