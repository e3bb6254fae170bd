/*
 * Receives either the loaded native ad's data or a failure code and message.
 */
package com.prirara.sdk.api.nativead;

/**
 * 原生广告事件监听器：数据由宿主渲染。
 */
public interface INativeAdListener {

  void onSuccess(INativeAdData data);

  void onFailed(int code, String msg);
}
