package com.prirara.sdk.api.banner;

/**
 * 占位类。
 */
class BannerPlaceholder {
}
