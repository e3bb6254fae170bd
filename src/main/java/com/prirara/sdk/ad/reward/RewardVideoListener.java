/*
 * Callbacks for reward video playback start, completion, errors with code and message, and
 * readiness.
 */
package com.prirara.sdk.ad.reward;

import com.prirara.sdk.ad.view.AdCallback;

public interface RewardVideoListener extends AdCallback {

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String message);

    void onAdReady();
}
