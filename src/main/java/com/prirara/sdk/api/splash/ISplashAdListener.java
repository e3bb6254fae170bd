package com.prirara.sdk.api.splash;

import com.prirara.sdk.api.IBaseAdListener;

/**
 * 开屏广告事件监听器
 */
public interface ISplashAdListener extends IBaseAdListener {
}
