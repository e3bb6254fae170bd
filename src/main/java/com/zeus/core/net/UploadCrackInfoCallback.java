/*
 * Only logs the result of the upload started by ZeusApi.uploadCrackInfo; nothing is reported back
 * to any caller.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class UploadCrackInfoCallback implements RequestCallback {

    UploadCrackInfoCallback() {

    }

    @Override
    public void onSuccess(String s) {
        LogUtils.d(ZeusApi.TAG, "upload info response." + s);
        if (s != null) {
            JSONObject jsonObject = JSON.parseObject(s);
            // The result is unboxed into a primitive, so the response must contain a success
            // field.
            boolean result = jsonObject.getBoolean("success");
            if (result) {
                LogUtils.d(ZeusApi.TAG, "upload info success.");
            } else {
                LogUtils.w(ZeusApi.TAG, "upload info failed.");
            }
        }
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.w(ZeusApi.TAG, "upload info failed.code=" + i + ",msg=" + s);
    }
}
