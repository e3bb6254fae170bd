/*
 * Checks the network layer against the local test server. The tests cover three cases: the Zeus
 * entry fills the API URL table and a reload answered with 304 leaves it unchanged; remote config
 * values follow the chosen ad platform; and a redeem-code call with no active network fails at
 * once with code 110. One callback field turns success and failure into single strings, so a test
 * can compare a whole result, message included.
 */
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

    /**
     * JUnit builds a new instance per test, so this list starts empty in each one.
     */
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
        // Polls until the startup entry load has filled the table, mapping the method name to the
        // server's port 18080 plus api/ and that name.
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
        // The reload gets 304 through onFailed, and the URL loaded earlier stays in the table.
        assertEquals(304, (int) codes.get(0));
        assertEquals(url, HttpHelper.getApiUrl("use_redeem_code"));
    }

    @Test
    public void remoteConfigFollowsTheAdPlatform() throws Exception {
        // Waits for remote config to arrive before switching platforms, or both reads below would
        // see no value.
        Server.await(() -> ZeusConfig.getInstance().getString("show_hermes_ad") != null);
        ZeusConfig.getInstance().setAdPlatform("hermes");
        assertTrue(ZeusConfig.getInstance().getBoolean("show_hermes_ad"));
        ZeusConfig.getInstance().setAdPlatform("gdt");
        assertFalse(ZeusConfig.getInstance().getBoolean("show_hermes_ad"));
        // A key absent from config reads false rather than failing.
        assertFalse(ZeusConfig.getInstance().getBoolean("no_such_key"));
    }

    @Test
    public void redeemCodeOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the call fails synchronously, so results is checked without
        // waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZeusApi.useRedeemCode("CODE3", null, callback);
        assertEquals("110 兑换码使用失败，网络错误，请检查网络网络连接", results.get(0));
    }
}
