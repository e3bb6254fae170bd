/*
 * Robolectric tests of SDK start-up. The test application is a ZeusApplication, and the SDK
 * singleton holds that same instance along with its app key, channel and offline flag. The second
 * test creates the launcher activity before any login endpoint is known. It then polls until login
 * and ad-config loading have both finished against the local server.
 */
package com.zeus.core;

import android.app.Application;

import com.galvaza.dordevo.UnityPlayerActivity;
import com.zeus.core.application.ZeusApplication;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.login.LoginManager;
import com.zeus.core.net.HttpHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Test
    public void applicationStartRunsProxyManager() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZeusApplication);
        assertSame(app, ZeusSDK.getInstance().getContext());
        assertEquals("kidsworldmap", ZeusSDK.getInstance().getAppKey());
        assertEquals("ysdk", ZeusSDK.getInstance().getChannelName());
        assertTrue(ZeusSDK.getInstance().isOfflineGame());
        // HuaWeiProxyApplication, named in meta-data, reached HMSAgent.init with the Application.
        assertEquals("init " + app, ShadowLog.getLogsForTag("HMSAgent").get(0).msg);
    }

    @Test
    public void aFirstLaunchLogsInAndLoadsTheAdConfigWhenTheEntryArrivesAfterTheLauncher() throws Exception {
        // As on a device, the launcher is created before the entry's answer is handled.
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        // Right after create no user_login URL is known, so login can only proceed once the entry
        // answer arrives.
        assertNull(HttpHelper.getApiUrl("user_login"));
        // Both conditions are polled together: a logged-in user and the cached ads_has_ad_config
        // flag set to true.
        Server.await(() -> LoginManager.isLoggedIn() && ZeusCache.getInstance().getBoolean("ads_has_ad_config"));
        assertEquals("player1001", LoginManager.getCurrentLogin().getUserName());
    }
}
