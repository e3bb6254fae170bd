/*
 * Logs the outcome of ZeusApi.uploadDeviceInfo and reports nothing to callers. The success flag is
 * logged as it is, even when null.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class UploadDeviceInfoCallback implements RequestCallback {

    UploadDeviceInfoCallback(){

    }

    @Override
    public void onSuccess(String response) {
        // Parse errors are caught and logged, so a malformed body never escapes onSuccess.
        try{
            if(response != null){
                JSONObject jsonObject = JSON.parseObject(response);
                Boolean success = jsonObject.getBoolean("success");
                LogUtils.d(ZeusApi.TAG, "Upload device info result:" + success);
            }else {
                LogUtils.e(ZeusApi.TAG, "Upload device info failed,response is null.");
            }
        }catch (Exception e){
            LogUtils.e(ZeusApi.TAG, "JSONException", e);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        // Transport failures are only logged with their code and message.
        LogUtils.w(ZeusApi.TAG, "Upload device info failed.code=" + i + ",msg=" + s);
    }
}
