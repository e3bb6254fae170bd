/*
 * Public lifecycle contract for a reward video ad: show() and isReady() on AdLifecycle.
 */
package com.prirara.sdk.ad.reward;

import com.prirara.sdk.ad.view.AdLifecycle;

public interface RewardVideoReadyApi extends AdLifecycle {

    void show();

    boolean isReady();
}
