/*
 * Holds optional SDK settings: custom headers, the ad host, the image host and custom urls. Values
 * are filled in through Builder and copied over by the private constructor. Any field that is
 * never set stays null. The maps are stored as the same references the caller passed in, so later
 * changes to those maps are visible through this object.
 */
package com.prirara.sdk.api;

import java.util.Map;

/**
 * 可选参数
 */
public final class MagicExtraParams {

  /**
   * sdk自定义header头。
   */
  public Map<String, String> header;

  /**
   * 请求广告的域名。
   */
  public String baseHost;

  /**
   * 图片域名。
   */
  public String imageHost;

  /**
   * 自定义url。
   */
  public Map<String, String> url;

  /**
   * Only Builder.build calls this, so every instance reflects one builder's state when build runs.
   */
  private MagicExtraParams(Builder builder) {
    this.header = builder.header;
    this.imageHost = builder.imageHost;
    this.baseHost = builder.baseHost;
    this.url = builder.url;
  }

  public static class Builder {

    private Map<String, String> header;

    private String imageHost;

    private String baseHost;

    private Map<String, String> url;

    public MagicExtraParams build() {
      return new MagicExtraParams(this);
    }

    public Builder setBaseHost(String baseHost) {
      this.baseHost = baseHost;
      return this;
    }

    public Builder setHeader(Map<String, String> header) {
      this.header = header;
      return this;
    }

    public Builder setImageHost(String imageHost) {
      this.imageHost = imageHost;
      return this;
    }

    public Builder setUrl(
        Map<String, String> url) {
      this.url = url;
      return this;
    }
  }
}
