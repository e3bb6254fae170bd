/*
 * Builds MagicSDK parameters from the host's app key, channel name and debug flag read through
 * PluginTools, then initializes the SDK with the host application when the proxy application is
 * created.
 */
package com.zeus.sdk;

import com.prirara.sdk.api.MagicSDK;
import com.prirara.sdk.api.MagicSDKParams;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class HermesAdProxyApplication extends ApplicationListenerAdapter {
    @Override
    public void onProxyCreate() {
        MagicSDKParams magicSDKParams = new MagicSDKParams.Builder()
                .setAppId(PluginTools.getAresAppKey())
                .setChannelName(PluginTools.getChannel())
                .setDebug(PluginTools.isDebug())
                .build();

        MagicSDK.getInstance().init(PluginTools.getApplication(), magicSDKParams);
    }
}
