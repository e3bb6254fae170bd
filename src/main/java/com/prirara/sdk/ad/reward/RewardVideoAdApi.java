/*
 * Controller contract for reward video, adding show and readiness to AdController.
 */
package com.prirara.sdk.ad.reward;

import com.prirara.sdk.ad.view.AdController;

public interface RewardVideoAdApi extends AdController {

    void show();

    boolean isReady();
}
