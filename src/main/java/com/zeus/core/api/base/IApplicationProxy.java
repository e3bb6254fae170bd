package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * An Application proxy that ProxyManager creates by name and calls with each Application callback.
 */
public interface IApplicationProxy {

    /**
     * base is the context attachBaseContext received, given before onCreate runs.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyLowMemory();

    /**
     * level is the value the system passed to onTrimMemory.
     */
    void onProxyTrimMemory(int level);

    void onProxyTerminate();
}
