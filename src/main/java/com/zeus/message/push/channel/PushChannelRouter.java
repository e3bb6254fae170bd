/*
 * Routes every IPush call to one push plugin chosen at runtime. The first getInstance builds the
 * single router, whose constructor reads the plugin class name registered with ZeusSDK and
 * instantiates it by reflection. Each forwarding method checks that a plugin exists and otherwise
 * does nothing, except getPushChannel, which then answers PushChannel.NONE. init is the one call
 * that retries loading when the first attempt left no plugin.
 */
package com.zeus.message.push.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.PushChannel;
import com.zeus.message.api.plugin.IPush;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class PushChannelRouter implements IPush {
    private static final String tag = "com.zeus.message.push.channel.PushChannelRouter";
    private IPush delegate;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed router
     * to other threads.
     */
    private static volatile PushChannelRouter instance;
    private static final Object lock = new Object();

    private PushChannelRouter() {
        loadPlugin();
    }

    public static IPush getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PushChannelRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the named class and calls its public no-argument constructor; returns null when the
     * object is not an IPush or when any of the five caught reflection exceptions occurs, after
     * printing its stack trace.
     */
    private IPush createPlugin(String pluginClassName) {
        Class<?> pluginClass = null;
        try {
            pluginClass = Class.forName(pluginClassName);
            Object object = pluginClass.getConstructor().newInstance();
            if (object instanceof IPush) {
                return (IPush) object;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void loadPlugin() {
        // plugin type 5 is the push plugin
        String pluginClassName = ZeusSDK.getInstance().getPlugin(5);
        // An empty or null name leaves delegate null, so every forwarding call below becomes a
        // no-op.
        if (!TextUtils.isEmpty(pluginClassName)) {
            delegate = createPlugin(pluginClassName);
        }
    }

    @Override
    public void destroy() {
        if (handleDelegate()) {
            delegate.destroy();
        }
    }

    @Override
    public void getToken() {
        if (handleDelegate()) {
            delegate.getToken();
        }
    }

    @Override
    public void init(Activity activity) {
        // Retries loading only when construction produced no plugin; an existing plugin is never
        // replaced.
        if (delegate == null) {
            loadPlugin();
        }
        if (delegate != null) {
            LogUtils.d(tag, "[channel push sdk init] " + delegate.getPushChannel());
            delegate.init(activity);
        } else {
            LogUtils.w(tag, "[channel push plugin is null] ");
        }
    }

    /**
     * Forwards only to a loaded plugin; a listener given while delegate is null is not stored, so
     * a plugin loaded later in init will not receive it.
     */
    @Override
    public void setPushListener(OnPushListener listener) {
        if (handleDelegate()) {
            delegate.setPushListener(listener);
        }
    }


    @Override
    public void setTags(List<String> list) {
        if (handleDelegate()) {
            delegate.setTags(list);
        }
    }


    @Override
    public void getTags() {
        if (handleDelegate()) {
            delegate.getTags();
        }
    }

    @Override
    public void delTags(List<String> list) {
        if (handleDelegate()) {
            delegate.delTags(list);
        }
    }

    @Override
    public void setAlias(List<String> list) {
        if (handleDelegate()) {
            delegate.setAlias(list);
        }
    }

    @Override
    public void getAlias() {
        if (handleDelegate()) {
            delegate.getAlias();
        }
    }

    @Override
    public void delAlias(List<String> list) {
        if (handleDelegate()) {
            delegate.delAlias(list);
        }
    }

    @Override
    public void enablePush() {
        if (handleDelegate()) {
            delegate.enablePush();
        }
    }

    @Override
    public void disablePush() {
        if (handleDelegate()) {
            delegate.disablePush();
        }
    }

    @Override
    public PushChannel getPushChannel() {
        return handleDelegate() ? delegate.getPushChannel() : PushChannel.NONE;
    }

    /**
     * Single null check shared by all forwarding methods; true once a plugin instance was created.
     */
    private boolean handleDelegate() {
        return (delegate != null);
    }
}
