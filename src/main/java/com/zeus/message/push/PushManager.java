/*
 * Entry point of the push SDK: a lazily created singleton whose init wires a token-logging
 * listener into the channel router and then starts the router's plugin with the given activity,
 * while destroy passes teardown on to the router. PushManager itself keeps only the application
 * context and a weak reference to the activity.
 */
package com.zeus.message.push;

import android.app.Activity;
import android.content.Context;

import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.plugin.IPush;
import com.zeus.message.push.channel.PushChannelRouter;

import java.lang.ref.WeakReference;

public class PushManager {
    static final String tag = "com.zeus.message.push.PushManager";
    private Context context;
    private WeakReference<Activity> activityRef;
    private IPush.OnPushListener pushListener = new TokenLogListener(this);
    private static PushManager instance;
    private static final Object lock = new Object();


    private PushManager() {}


    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }


    public void init(Activity activity) {
        LogUtils.d(tag, "[zeus message sdk init] v1.0.2");
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        // The listener is set before init so the plugin has it when it starts; the router forwards
        // it only if a plugin was already loaded when the router was first built.
        PushChannelRouter.getInstance().setPushListener(this.pushListener);
        PushChannelRouter.getInstance().init(activity);
        LogUtils.d(tag, "[zeus message sdk init finish] success.");
    }

    public void destroy() {
        PushChannelRouter.getInstance().destroy();
    }

}
