package com.prirara.sdk.api;

/**
 * 常量定义。
 */
public interface MagicConstants {

  //初始化成功
  int CODE_SUCCESS = 0;
  //当前context为空。
  int CODE_CONTEXT_NULL = -1;
  //初始化失败。
  int CODE_INIT_FAILED = 1101;
  //appId为空。
  int CODE_INIT_APPID_ERROR = 1102;
  //posId为空。
  int CODE_INIT_POSID_IS_NULL = 1103;
  //参数错误。
  int PARAMS_ERROR = 60005;
  //加载广告失败。
  int LOAD_AD_ERROR = 60003;
  //请求广告超时
  int TIMEOUT = 60001;
  //无广告
  int NO_AD = 60002;
  //屏幕方向
  int ORIENTATION_PORTRAIT = 1;
  /**
   * Orientation values, separate from the error codes.
   */
  int ORIENTATION_LANDSCAPE = 2;
  //广告被销毁。
  int AD_DESTROY = 60006;
  //广告数据错误。
  int AD_DATA_ERROR = 60007;
  /**
   * Ad error codes are in the 6xxxx range and event upload errors in the 7xxxx range. Callers may
   * tell them apart by that range.
   */
  int CONTEXT_ERROR = 60008;
  //调用广告太频繁
  int FREQUENT = 60004;
  //-------------事件上报错误码---------------------
  //参数错误。
  int UPLOAD_AD_EVENT_PARAMS_ERROR = 70001;
  //请求错误。
  int UPLOAD_AD_EVENT_REQUEST_ERROR = 70002;
  //请求失败。
  int UPLOAD_AD_EVENT_REQUEST_FAILED = 70003;
  //响应为空
  int UPLOAD_AD_EVENT_RESPONSE_NULL = 70004;

}
