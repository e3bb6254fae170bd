/*
 * Ties HMSAgent to the host application's lifecycle, initializing it on proxy create and
 * destroying it on proxy terminate.
 */
package com.zeus.sdk;

import com.huawei.android.hms.agent.HMSAgent;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class HuaWeiProxyApplication extends ApplicationListenerAdapter {
    @Override
    public void onProxyCreate() {
        HMSAgent.init(AresSDK.getInstance().getApplication());
    }

    @Override
    public void onProxyTerminate() {
        HMSAgent.destroy();
    }
}
