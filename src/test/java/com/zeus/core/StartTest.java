package com.zeus.core;

import android.app.Application;

import com.zeus.core.application.ZeusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
}
