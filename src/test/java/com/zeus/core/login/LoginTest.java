/*
 * Tests login against the local test server under Robolectric. The first test inits the platform
 * with a listener that records init and login callbacks in order. It then checks the token, the
 * stored login, user-based config rules, the analytics events and the token on later requests, and
 * rewrites the server's user_login answer to force a failed auto-login and then a login as another
 * account. The second test checks that a third-party login whose answer lacks extension info fails
 * with 201. The data folder is copied once per class, so answers written with Server.put stay for
 * later tests.
 */
package com.zeus.core.login;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.callback.Callback;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.NoOpInitListener;
import support.Server;

import static com.zeus.config.RuleEngineTest.rule;
import static support.Server.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, so both tests share one server and one data folder.
        Server.start();
    }

    @Test
    public void initLogsInAnOfflineGameAndAFailingAnswerIsReported() throws Exception {
        // Indexes follow call order: 0 is init, 1 the first login, 2 the failed login and 3 the
        // second account.
        final List<String> heard = new ArrayList<>();
        final List<AresToken> tokens = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AresPlatform.getInstance().init(activity, new NoOpInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                heard.add("init " + code);
            }

            @Override
            public void onLoginResult(int code, AresToken token) {
                heard.add("login " + code);
                tokens.add(token);
            }
        });
        // Init is reported before init returns, while the login result needs the awaited server
        // round trip.
        assertEquals("init 1", heard.get(0));
        Server.await(() -> heard.size() == 2);
        assertEquals("login 1", heard.get(1));
        assertEquals(Long.valueOf(1001), tokens.get(0).getUserID());
        assertEquals("tk-1001", tokens.get(0).getToken());
        assertTrue(LoginManager.isLoggedIn());
        // Remote config conditions on the logged-in user.
        ZeusConfig.getInstance().setRules(Arrays.asList(rule("user.id eq 1001"), rule("user.list in [7,1002]")));
        // 1001 equals the logged-in ID, so the first rule reads on; the list [7,1002] lacks 1001,
        // so the second reads off.
        assertEquals("on", ZeusConfig.getInstance().getString("user.id eq 1001"));
        assertEquals("off", ZeusConfig.getInstance().getString("user.list in [7,1002]"));
        assertEquals("player1001", LoginStore.loadAutoLoginUser(RuntimeEnvironment.getApplication()).getUserName());
        assertEquals("tk-1001", LoginStore.getToken(RuntimeEnvironment.getApplication()));
        // event() polls until an upload with this name has reached the server.
        event("login");
        assertEquals("1001", event("login_success").getString("user_id"));
        // Requests after the login carry its token.
        com.zeus.core.net.ZeusApi.uploadDeviceInfo("{}");
        Server.await(() -> "tk-1001".equals(Server.server.lastToken));

        // The next auto-login reads this answer as login code 2 with an unsuccessful token, and
        // isLoggedIn turns false.
        Server.put("api/user_login", "{\"success\":false,\"message\":\"denied\"}");
        LoginManager.startAutoLogin();
        Server.await(() -> heard.size() == 3);
        assertEquals("login 2", heard.get(2));
        assertFalse(tokens.get(1).isSuc());
        assertFalse(LoginManager.isLoggedIn());
        JSONObject failed = event("login_failed");
        // detail holds a JSON string, so it is parsed a second time to read the code.
        assertEquals(205, JSONObject.parseObject(failed.getString("detail")).getIntValue("code"));

        // Another account's login replaces the identity read before.
        assertEquals(1001, LoginManager.getCachedUserId(RuntimeEnvironment.getApplication()));
        // Answer for user 1002: the cached ID moving from 1001 to 1002 shows that the new login
        // overwrote the cache.
        Server.put("api/user_login", "{\"success\":true,\"data\":{\"userId\":1002,\"userName\":\"player1002\",\"token\":\"tk-1002\"}}");
        LoginManager.startAutoLogin();
        Server.await(() -> heard.size() == 4);
        assertEquals(1002, LoginManager.getCachedUserId(RuntimeEnvironment.getApplication()));
        assertEquals("player1002", LoginManager.getCachedUserName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void thirdLoginWithoutExtendInfoFails() throws Exception {
        // The answer has a user ID and token but no extension info.
        Server.put("api/user_login", "{\"success\":true,\"data\":{\"userId\":7,\"token\":\"t\"}}");
        final List<Integer> codes = new ArrayList<>();
        LoginManager.thirdLogin("huawei", "app", "open", "tok", new Callback<AresToken>() {
            @Override
            public void onSuccess(AresToken token) {
                codes.add(0);
            }

            @Override
            public void onFailed(int code, String msg) {
                codes.add(code);
            }
        });
        Server.await(() -> !codes.isEmpty());
        // Success would record 0, so only the failure callback can give 201.
        assertEquals(201, (int) codes.get(0));
    }
}
