package com.zeus.message;

import android.app.Activity;
import android.content.Context;

import com.zeus.core.api.lifecycle.ILifecycle;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.message.push.PushManager;
import com.zeus.message.push.config.PushConfigLoader;
import com.zeus.message.push.notice.NotificationHelper;

/**
 * The message plugin that PluginManager creates by name: the push config at init, push and the
 * notification channel with the game's activity.
 */
public class Impl implements IPlugin, ILifecycle {

    @Override
    public void init(Context context) {
        // The push config is loaded with the plugin, before any activity exists.
        PushConfigLoader.init(context);
    }

    @Override
    public void onCreate(Activity activity) {
        // Push starts before the channel is set up, and both need the game's activity.
        PushManager.getInstance().init(activity);
        NotificationHelper.setupChannel(activity);
    }

    /**
     * These lifecycle steps need no work from the message plugin.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
        // Push is released only when the plugin itself is destroyed, not on the activity's
        // onDestroy.
        PushManager.getInstance().destroy();
    }
}
