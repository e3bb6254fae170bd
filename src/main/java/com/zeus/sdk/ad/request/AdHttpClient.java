package com.zeus.sdk.ad.request;

import com.alibaba.fastjson.JSON;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.net.HttpHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * GETs an ad server address and hands the JSON body, read as the type the callback takes, to the
 * callback on the main thread.
 */
public class AdHttpClient {

    public static <T> void get(String url, final AdRequestCallback<T> callback) {
        // Reads T from the callback's class at runtime. This needs a class whose first directly
        // implemented interface is AdRequestCallback with a concrete type argument, e.g.
        // AdRequestCallback<AdConfig>.
        final Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        HttpHelper.get(url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                T result;
                try {
                    // Parses into the type read above, so the result matches what the callback
                    // declares.
                    result = JSON.parseObject(response, type);
                } catch (Exception e) {
                    // A body that fails to parse becomes failure code 105 and never reaches
                    // onSuccess.
                    callback.onFailed(105, "bad response: " + e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the callback is not turned
                // into a 105.
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
