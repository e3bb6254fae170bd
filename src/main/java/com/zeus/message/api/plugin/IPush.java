/*
 * Contract for a channel's push plugin: it is set up with the game's activity and then handles the
 * token, tags, aliases, and turning push on or off. None of the query or change methods return a
 * value; results come back through the OnPushListener registered with setPushListener.
 */
package com.zeus.message.api.plugin;

import android.app.Activity;

import com.zeus.message.api.PushChannel;

import java.util.List;

/**
 * A channel's push service.
 */
public interface IPush {

    void destroy();

    void getToken();

    void init(Activity activity);

    void setPushListener(OnPushListener listener);

    void setTags(List<String> tags);

    void getTags();

    void delTags(List<String> tags);

    void setAlias(List<String> alias);

    void getAlias();

    void delAlias(List<String> alias);

    void enablePush();

    void disablePush();

    PushChannel getPushChannel();

    /**
     * Receives the affected list for each tag and alias call, and the device token after getToken.
     */
    interface OnPushListener {

        void onDelAlias(List<String> list);

        void onDelTags(List<String> list);

        void onGetAlias(List<String> list);

        void onGetTags(List<String> list);

        void onSetAlias(List<String> list);

        void onSetTags(List<String> list);

        void onToken(String token);
    }
}
