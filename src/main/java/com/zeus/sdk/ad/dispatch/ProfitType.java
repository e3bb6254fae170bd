/*
 * Two-value enum separating profitable from non-profitable ad revenue.
 */
package com.zeus.sdk.ad.dispatch;

/**
 * 广告收益类型
 */
public enum ProfitType {
    PROFITABILITY,
    NON_PROFITABILITY;
}
