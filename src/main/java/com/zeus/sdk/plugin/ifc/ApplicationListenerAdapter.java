/*
 * Lets a plugin hear application lifecycle calls from the proxy by overriding only the ones it
 * needs; every other callback does nothing.
 */
package com.zeus.sdk.plugin.ifc;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zeus.core.api.base.IApplicationProxy;

/**
 * An IApplicationProxy with empty bodies; subclasses override what they need, creation through the
 * no-argument onProxyCreate().
 */
public class ApplicationListenerAdapter implements IApplicationProxy {

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyCreate(Application application) {
        // Drops the Application and calls the no-argument hook, so a subclass that overrides only
        // onProxyCreate() still runs at creation.
        onProxyCreate();
    }

    /**
     * The hook subclasses override; it does nothing here.
     */
    public void onProxyCreate() {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyLowMemory() {
    }

    @Override
    public void onProxyTrimMemory(int level) {
    }

    @Override
    public void onProxyTerminate() {
    }
}
