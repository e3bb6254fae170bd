package com.prirara.sdk.api;

/**
 * 占位类。
 */
class ApiPlaceholderB {
}
