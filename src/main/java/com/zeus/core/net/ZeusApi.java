/*
 * Static entry points for the SDK's server calls. Most methods look up an endpoint URL by key
 * through HttpHelper.getApiUrl and then add query parameters or serialize a JSON body. They send
 * the request through HttpHelper with a RequestCallback that reads the response and forwards the
 * outcome to the caller's callback. When the key yields no URL, most methods return without
 * sending anything and without calling the callback. syncAutoUser instead reports the failure, and
 * loadZeusEntry falls back to a built path.
 */
package com.zeus.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.internal.login.entity.UserLoginInfo;
import com.zeus.core.internal.util.AppSignUtils;
import com.zeus.core.internal.monitor.DeviceIdentifier;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.tools.InnerTools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ZeusApi {

    /**
     * Also used as the log tag by the response callbacks in this package.
     */
    static final String TAG = "com.zeus.core.net.ZeusApi";

    /**
     * deviceInfo is sent as the raw POST body; UploadDeviceInfoCallback only logs the result.
     */
    public static void uploadDeviceInfo(String deviceInfo) {
        String url = HttpHelper.getApiUrl("upload_device_info");
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.post(url, deviceInfo, new UploadDeviceInfoCallback());
        }
    }

    @Deprecated
    public static void userAuth(JSONObject referData, final DataCallback<JSONObject> callback) {
        String url = HttpHelper.getApiUrl("user_auth");
        if (!TextUtils.isEmpty(url)) {
            // referData must be non-null, since toJSONString is called on it before sending.
            HttpHelper.post(url, referData.toJSONString(),
                    new UserAuthCallback(callback));
        }
    }

    /**
     * 用户登录
     *
     * @param referData 校验数据
     * @param callback  回调接口
     */
    public static void userLogin(String referData, final Callback<UserLoginInfo> callback) {
        String url = HttpHelper.getApiUrl("user_login");
        if (!TextUtils.isEmpty(url)) {
            // The check data travels in the query string, and the body is null. referData must be
            // non-null because URLEncoder.encode throws on null. The one-argument encode uses the
            // platform default charset and turns spaces into '+', so "a b=c" becomes "a+b%3Dc".
            url += "?checksum=" + URLEncoder.encode(referData);
            HttpHelper.post(url, null, new LoginResponseCallback(callback));
        }
    }

    /**
     * 查询支付结果
     *
     * @param referData 查询订单数据
     * @param callback  回调接口
     */
    public static void checkPayResult(String referData, final DataCallback<String> callback) {
        String url = HttpHelper.getApiUrl("check_pay_result");
        if (!TextUtils.isEmpty(url)) {
            // The order id goes out as a GET query parameter, encoded the same way as in
            // userLogin.
            url += "?orderId=" + URLEncoder.encode(referData);
            HttpHelper.get(url, new CheckPayResultCallback(callback));
        }
    }

    public static void loadUserPortrait(final Callback<JSONObject> referData) {
        String url = HttpHelper.getApiUrl("load_user_portrait");
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.get(url, new UserPortraitCallback(referData));
        }
    }

    public static void syncAutoUser(String thirdPlatform, String thirdId, String autoId, RequestCallback requestCallback) {
        String url = HttpHelper.getApiUrl("sync_auto_user");
        if (!TextUtils.isEmpty(url)) {
            // All three ids must be non-null, because each one is URL-encoded.
            url += "?thirdPlat=" + URLEncoder.encode(thirdPlatform) + "&thirdId=" + URLEncoder.encode(thirdId) + "&autoId=" + URLEncoder.encode(autoId);
            HttpHelper.get(url, new SyncAutoUserCallback(requestCallback));
        } else {
            if (requestCallback != null) {
                // An empty URL is reported to the caller here with code 112, and the message
                // embeds the empty or null URL.
                requestCallback.onFailed(112, "bad url:" + url);
            }
        }
    }

    /**
     * 使用兑换码
     */
    public static void useRedeemCode(String redeemCode, String saleCode, final DataCallback<String> callback) {
        // The network check runs first, so an offline device gets code 110 without a URL lookup.
        if (!InnerTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "use CDKEY,but network unavailable");
            if (callback != null) {
                callback.onFailed(110, "兑换码使用失败，网络错误，请检查网络网络连接");
            }
            return;
        }
        // A null or empty sale code becomes "", so the query always carries an extra parameter, as
        // "&extra=".
        if (TextUtils.isEmpty(saleCode)) {
            saleCode = "";
        }
        String url = HttpHelper.getApiUrl("use_redeem_code");
        if (!TextUtils.isEmpty(url)) {
            url += "?code=" + URLEncoder.encode(redeemCode);
            url += "&extra=" + URLEncoder.encode(saleCode);
            HttpHelper.get(url, new RedeemCodeCallback(callback));
        }
    }

    public static void uploadPayEvent(final JSONObject param, final DataCallback callback) {
        String url = HttpHelper.getApiUrl("upload_pay_event");
        if (!TextUtils.isEmpty(url)) {
            // param must be non-null because it is serialized as the POST body; uploadPayLog,
            // uploadPayResult and submitPaymentOrder follow the same pattern.
            HttpHelper.post(url, param.toJSONString(), new UploadPayEventCallback(callback));
        }
    }

    /**
     * 上传支付日志
     *
     * @param param    参数
     * @param callback 回调
     */
    public static void uploadPayLog(final JSONObject param, final DataCallback callback) {
        String url = HttpHelper.getApiUrl("upload_pay_log");
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.post(url, param.toJSONString(), new UploadPayLogCallback(callback));
        }
    }

    /**
     * 上传支付结果
     */
    public static void uploadPayResult(final JSONObject param, final DataCallback callback) {
        String url = HttpHelper.getApiUrl("upload_pay_result");
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.post(url, param.toJSONString(), new UploadPayResultCallback(callback));
        }
    }

    /**
     * 上传破解信息
     */
    public static void uploadCrackInfo(String extra) {
        // Offline calls return at once, without collecting identifiers or logging.
        if (!InnerTools.isNetworkAvailable()) {
            return;
        }
        // Needs AresSDK's application to be set; the identifier helpers read from its application
        // Context.
        Context context = AresSDK.getInstance().getApplication().getApplicationContext();
        // Any exception while collecting identifiers, building the JSON or posting is logged and
        // dropped inside this try.
        try {
            JSONObject info = new JSONObject();
            String deviceId = DeviceIdentifier.getDeviceId(context);
            String androidId = DeviceUtils.getAndroidId(context);
            String imei = DeviceUtils.getIMEI(context);
            String appSign = AppSignUtils.getAppSign(context);
            info.put("deviceId", deviceId);
            info.put("androidId", androidId);
            info.put("imei", imei);
            info.put("appSign", appSign);
            info.put("extra", extra);
            LogUtils.d(TAG, "info:" + info.toString());
            String url = HttpHelper.getApiUrl("upload_crack_info");
            if (!TextUtils.isEmpty(url)) {
                HttpHelper.post(url, info.toJSONString(), new UploadCrackInfoCallback());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "JSONException", e);
        }

    }

    /**
     * @param url 请求地址
     */
    public static void sendUrl(String url, RequestCallback callback) {
        // sendUrl and getUrl behave the same: an empty URL is ignored, and otherwise the callback
        // receives the GET result.
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.get(url, callback);
        }
    }

    /**
     * 请求url
     */
    public static void getUrl(String url, RequestCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            HttpHelper.get(url, callback);
        }
    }

    public static void loadZeusEntry(RequestCallback callback) {
        String url = HttpHelper.getApiUrl("load_zeus_entry");
        if(TextUtils.isEmpty(url)){
            // Falls back to a path built by HttpHelper.buildUrl when no configured entry URL
            // exists.
            url = HttpHelper.buildUrl("/yunsdk/remoteconfig/entrypoint/v2");
        }
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<String, String>();
            // The ETag is cached under the decimal string of the URL's hashCode, so the configured
            // URL and the fallback URL use separate entries.
            String etag = ZeusCache.getInstance().getString(String.valueOf(url.hashCode()));
            if (TextUtils.isEmpty(etag)) {
                // With no stored ETag a fixed placeholder is sent, so the If-None-Match header is
                // always present.
                etag = "abc";
            }
            headers.put("If-None-Match", etag);
            HttpHelper.getWithHeaders(url, headers, new ZeusEntryCallback(callback));
        }
    }

    /**
     * 提交支付订单
     */
    public static void submitPaymentOrder(JSONObject data,DataCallback<String> callback){
        String url = HttpHelper.getApiUrl("payment_order");
        if(!TextUtils.isEmpty(url)){
            // data must be non-null; PaymentOrderCallback handles the response.
            HttpHelper.post(url,data.toJSONString(),new PaymentOrderCallback(callback));
        }
    }

}
