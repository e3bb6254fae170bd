/*
 * Forwards each Application lifecycle callback to ProxyManager right after the framework's own
 * handling, so proxies always see the superclass work already done.
 */
package com.zeus.core.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The process's Application: hands every callback to ProxyManager, which starts the SDK and the
 * proxies named in the manifest.
 */
public class ZeusApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is attached before proxies use it; this callback
        // comes before onCreate, so proxies get their attach call first.
        ProxyManager.dispatchAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProxyManager.dispatchCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ProxyManager.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ProxyManager.dispatchLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ProxyManager.dispatchTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ProxyManager.dispatchTerminate();
    }
}
