/*
 * Forwards Application lifecycle callbacks to a list of IApplicationProxy objects built by
 * reflection from manifest meta-data. dispatchAttachBaseContext has to run first. In the main
 * process, where the process name equals the package name, it loads the native library, installs
 * MultiDex, initializes the meta-data reader and rebuilds the proxy list. dispatchCreate then
 * initializes the SDK and the plugin manager in that process. Every dispatch method calls each
 * proxy in list order, so proxies named in ZEUS_APPLICATION_PROXY_NAME receive each event before
 * the game proxy.
 */
package com.zeus.core.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.IApplicationProxy;
import com.zeus.core.data.PluginManager;
import com.zeus.core.internal.meta.MetaDataReader;
import com.zeus.core.internal.util.AppSignUtils;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理Application相关代理
 */
public class ProxyManager {
    private static final String TAG = "com.zeus.core.application.ProxyManager";
    /**
     * Set only inside the main-process branches of the dispatch methods, so it stays null in other
     * processes.
     */
    private static Application application;
    private static Context appContext;
    /**
     * Ordered list that every dispatch method walks. Only a main-process dispatchAttachBaseContext
     * fills it, so in other processes the loops reach only what was added earlier.
     */
    private static List<IApplicationProxy> proxies = new ArrayList<>();

    /**
     * Returns null for an empty name, or when the class cannot be found or created through its
     * no-arg constructor; such errors are only printed. A class that is not an IApplicationProxy
     * throws an uncaught ClassCastException at the cast.
     */
    private static IApplicationProxy createProxy(String clsName) {
        if (TextUtils.isEmpty(clsName)) {
            return null;
        }
        try {
            Class cls = Class.forName(clsName);
            return (IApplicationProxy) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void dispatchLowMemory() {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyLowMemory();
        }
    }

    public static void dispatchTrimMemory(int level) {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyTrimMemory(level);
        }
    }

    public static void dispatchCreate(Application application) {
        String processName = AppSignUtils.getProcessName(application);
        LogUtils.d(TAG, "onCreate processName:" + processName);
        // Secondary processes skip SDK and plugin setup but still forward onCreate to whatever
        // proxies the list holds.
        if (!TextUtils.isEmpty(processName) && processName.equals(application.getPackageName())) {
            ProxyManager.application = application;
            ProxyManager.appContext = application.getApplicationContext();

            ZeusSDK.getInstance().init(appContext);

            PluginManager.getInstance().init(appContext);

        }
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyCreate(application);
        }
    }

    public static void dispatchAttachBaseContext(Application application, Context base) {
        String processName = AppSignUtils.getProcessName(application);
        LogUtils.i(TAG, "attachBaseContext processName:" + processName);
        if (!TextUtils.isEmpty(processName) && processName.equals(application.getPackageName())) {
            // MultiDex is installed before meta-data is read and proxies are loaded by name, so
            // Class.forName in createProxy can also find classes in secondary dex files.
            System.loadLibrary("ares");
            ProxyManager.application = application;
            ProxyManager.appContext = application.getApplicationContext();

            MultiDex.install(ProxyManager.application);

            MetaDataReader.init(ProxyManager.application);

            // Clearing first stops a repeated attach from registering duplicates. Meta-data
            // proxies are added before the game proxy, which fixes the dispatch order.
            proxies.clear();
            addProxiesFromMeta();

            addGameProxy();
        }
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyAttachBaseContext(base);
        }
    }

    public static void dispatchConfigurationChanged(Configuration newConfig) {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public static void dispatchTerminate() {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyTerminate();
        }
    }

    /**
     * Adds at most one proxy, named by ZEUS_GAME_APPLICATION; if that class cannot be created,
     * nothing is added.
     */
    private static void addGameProxy() {
        Bundle bundle = MetaDataReader.getMetaData();
        if (bundle.containsKey("ZEUS_GAME_APPLICATION")) {
            String clsName = bundle.getString("ZEUS_GAME_APPLICATION");
            IApplicationProxy proxy = createProxy(clsName);
            if (proxy != null) {
                LogUtils.d(TAG, "Add a new application proxy::" + clsName);
                proxies.add(proxy);
            }
        }
    }

    private static void addProxiesFromMeta() {
        Bundle bundle = MetaDataReader.getMetaData();
        if (bundle.containsKey("ZEUS_APPLICATION_PROXY_NAME")) {
            String clsNames = bundle.getString("ZEUS_APPLICATION_PROXY_NAME");
            if (!TextUtils.isEmpty(clsNames)) {
                // Example: "a.B,,c.D" splits into a.B, an empty entry that is skipped, and c.D.
                // Names are not trimmed, so "a.B, c.D" asks for " c.D". Any name that fails to
                // load is dropped and the rest keep their order.
                for (String clsName : clsNames.split(",")) {
                    if (!TextUtils.isEmpty(clsName)) {
                        LogUtils.d(TAG, "Add a new application proxy:" + clsName);
                        IApplicationProxy proxy = createProxy(clsName);
                        if (proxy != null) {
                            proxies.add(proxy);
                        }
                    }
                }
            }
        }
    }
}
