/*
 * Exit ad events: the shared ad callbacks plus onExit.
 */
package com.prirara.sdk.api.exit;

import com.prirara.sdk.api.IBaseAdListener;

/**
 * 退出广告事件监听器
 */
public interface IExitAdListener extends IBaseAdListener{

  void onExit();

}
