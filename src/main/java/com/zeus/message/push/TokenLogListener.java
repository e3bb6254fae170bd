/*
 * Push callback installed by PushManager that ignores every alias and tag result and only writes
 * each received token to the debug log under PushManager's tag, so token delivery can be checked
 * from the log.
 */
package com.zeus.message.push;

import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.plugin.IPush;

import java.util.List;

class TokenLogListener implements IPush.OnPushListener {
    final PushManager instance;

    TokenLogListener(PushManager pushManager) {
        this.instance = pushManager;
    }

    public void onDelAlias(List<String> list) {
    }

    public void onDelTags(List<String> list) {
    }

    public void onGetAlias(List<String> list) {
    }

    public void onGetTags(List<String> list) {
    }

    public void onSetAlias(List<String> list) {
    }

    public void onSetTags(List<String> list) {
    }

    public void onToken(String token) {
        LogUtils.d(PushManager.tag, "[onToken] " + token);
    }
}
