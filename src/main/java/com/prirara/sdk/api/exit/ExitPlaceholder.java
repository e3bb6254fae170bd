package com.prirara.sdk.api.exit;

/**
 * 占位类。
 */
class ExitPlaceholder {
}
