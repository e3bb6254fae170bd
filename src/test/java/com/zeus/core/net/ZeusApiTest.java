package com.zeus.core.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zeus.core.api.ZeusConfig;
import com.zeus.sdk.DataCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZeusApiTest {

    private final List<String> results = new ArrayList<>();

    private final DataCallback<String> callback = new DataCallback<String>() {
        @Override
        public void onSuccess(String s) {
            results.add("ok " + s);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Test
    public void entryGivesTheUrlTableAndA304KeepsIt() throws Exception {
        String url = "http://127.0.0.1:18080/api/use_redeem_code";
        Server.await(() -> url.equals(HttpHelper.getApiUrl("use_redeem_code")));

        final List<Integer> codes = new ArrayList<>();
        ZeusApi.loadZeusEntry(new com.zeus.core.callback.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                codes.add(200);
            }

            @Override
            public void onFailed(int code, String msg) {
                codes.add(code);
            }
        });
        Server.await(() -> !codes.isEmpty());
        assertEquals(304, (int) codes.get(0));
        assertEquals(url, HttpHelper.getApiUrl("use_redeem_code"));
    }

    @Test
    public void remoteConfigFollowsTheAdPlatform() throws Exception {
        Server.await(() -> ZeusConfig.getInstance().getString("show_hermes_ad") != null);
        ZeusConfig.getInstance().setAdPlatform("hermes");
        assertTrue(ZeusConfig.getInstance().getBoolean("show_hermes_ad"));
        ZeusConfig.getInstance().setAdPlatform("gdt");
        assertFalse(ZeusConfig.getInstance().getBoolean("show_hermes_ad"));
        assertFalse(ZeusConfig.getInstance().getBoolean("no_such_key"));
    }

    @Test
    public void redeemCode() throws Exception {
        Server.await(() -> HttpHelper.getApiUrl("use_redeem_code") != null);
        ZeusApi.useRedeemCode("CODE1", null, callback);
        Server.await(() -> results.size() == 1);
        assertEquals("ok 3001", results.get(0));

        Server.put("api/use_redeem_code", "{\"success\":false,\"message\":\"兑换码无效\"}");
        ZeusApi.useRedeemCode("CODE2", "s", callback);
        Server.await(() -> results.size() == 2);
        assertEquals("1102 兑换码无效", results.get(1));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ZeusApi.useRedeemCode("CODE3", null, callback);
        assertEquals("110 兑换码使用失败，网络错误，请检查网络网络连接", results.get(2));
    }

    @Test
    public void callbacksRefuseNullAndUnreadableBodies() {
        new PaymentOrderCallback(callback).onSuccess(null);
        new PaymentOrderCallback(callback).onSuccess("{not json");
        new PaymentOrderCallback(callback).onSuccess("{\"success\":false,\"message\":\"no\"}");
        new PaymentOrderCallback(callback).onSuccess("{\"success\":true,\"data\":\"order-1\"}");
        assertEquals("112 response is null.", results.get(0));
        assertTrue(results.get(1).startsWith("105 "));
        assertEquals("112 no", results.get(2));
        assertEquals("ok order-1", results.get(3));
    }
}
