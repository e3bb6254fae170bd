/*
 * Keeps a process-wide registry of optional modules that are looked up by class name at runtime,
 * then built and initialised in init. Each module is loaded by reflection, and a class that is
 * absent or cannot be instantiated is skipped without error, so the registry holds only the
 * modules that load. Once init has filled the map, loadData and the activity lifecycle calls are
 * forwarded to every stored module that implements the matching interface. destroy tears them all
 * down and empties the map.
 */
package com.zeus.core.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.api.lifecycle.ILifecycle;
import com.zeus.core.api.plugin.ILoadData;
import com.zeus.core.api.plugin.IPlugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager implements ILifecycle, IPlugin, ILoadData {

    private static volatile PluginManager instance;
    private static final Object LOCK = new Object();

    /**
     * Keyed by the module's fully qualified class name, which is also the argument getPlugin
     * expects.
     */
    private Map<String, IPlugin> plugins;

    private PluginManager() {
        plugins = new HashMap<>();
    }

    private IPlugin createPlugin(String className, ClassLoader classLoader) {

        if (TextUtils.isEmpty(className)) {
            return null;
        }

        Class<?> classInstance = null;

        // Try the given class loader first, fall back to Class.forName below
        if (classLoader != null) {

            try {
                classInstance = classLoader.loadClass(className);
            } catch (ClassNotFoundException e) {
            }
        }

        IPlugin result = null;

        try {

            if (classInstance == null) {

                classInstance = Class.forName(className);
            }

            // newInstance needs an accessible no-argument constructor; any failure, including a
            // class that does not implement IPlugin and fails the cast, is swallowed and yields
            // null.
            result = (IPlugin) classInstance.newInstance();

        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Double-checked lazy init; instance is volatile, so the outer null check sees it built whole.
     */
    public static PluginManager getInstance() {

        if (instance == null) {

            synchronized (LOCK) {

                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }

        return instance;
    }

    public IPlugin getPlugin(String moduleName) {

        // Returns null for an empty map or an empty name, as well as for an unknown name.
        if (plugins != null && plugins.size() > 0 && !TextUtils.isEmpty(moduleName)) {

            return plugins.get(moduleName);
        }

        return null;
    }

    @Override
    public void destroy() {

        // Calls destroy on each module before clearing, so getPlugin returns null for every name
        // afterwards.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();
            plugin.destroy();
        }

        plugins.clear();
    }

    @Override
    public void init(Context context) {

        // Empties the map first without calling destroy on entries already there, so a repeated
        // init starts from an empty registry; a null context leaves it empty.
        plugins.clear();

        if (null == context) {
            return;
        }

        IPlugin configModule = createPlugin("com.zeus.config.Impl", context.getClassLoader());

        if (configModule != null) {
            // A module is stored only after its own init returns; if init throws, the exception
            // propagates and the modules after it are not loaded.
            configModule.init(context);
            plugins.put("com.zeus.config.Impl", configModule);
        }

        IPlugin messageModule = createPlugin("com.zeus.message.Impl", context.getClassLoader());

        if (messageModule != null) {
            messageModule.init(context);
            plugins.put("com.zeus.message.Impl", messageModule);
        }

        IPlugin analyticsModule = createPlugin("com.zeus.analytics.Impl", context.getClassLoader());

        if (analyticsModule != null) {
            analyticsModule.init(context);
            plugins.put("com.zeus.analytics.Impl", analyticsModule);
        }
    }

    @Override
    public void loadData() {

        // HashMap iteration order is unspecified, so modules receive forwarded calls in no fixed
        // order.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();

            if (plugin instanceof ILoadData) {
                ((ILoadData) plugin).loadData();
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {

        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();

            if (plugin instanceof ILifecycle) {
                ((ILifecycle) plugin).onCreate(activity);
            }
        }
    }

    @Override
    public void onDestroy() {

        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();

            if (plugin instanceof ILifecycle) {
                ((ILifecycle) plugin).onDestroy();
            }
        }
    }

    @Override
    public void onPause() {

        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();

            if (plugin instanceof ILifecycle) {
                ((ILifecycle) plugin).onPause();
            }
        }
    }

    @Override
    public void onResume() {

        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();

            if (plugin instanceof ILifecycle) {
                ((ILifecycle) plugin).onResume();
            }
        }
    }

    @Override
    public void onStop() {

        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {

            IPlugin plugin = entry.getValue();

            if (plugin instanceof ILifecycle) {
                ((ILifecycle) plugin).onStop();
            }
        }
    }
}
