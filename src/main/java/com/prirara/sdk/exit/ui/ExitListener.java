/*
 * Callback for the exit ad that adds an exit event to AdCallback.
 */
package com.prirara.sdk.exit.ui;

import com.prirara.sdk.ad.view.AdCallback;

public interface ExitListener extends AdCallback {

    /**
     * 当点击退出按钮时,通过此方法通知退出事件.
     */
    void onExit();
}
