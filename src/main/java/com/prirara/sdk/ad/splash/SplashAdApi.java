/*
 * Splash lifecycle contract that adds nothing beyond AdLifecycle.
 */
package com.prirara.sdk.ad.splash;

import com.prirara.sdk.ad.view.AdLifecycle;

public interface SplashAdApi extends AdLifecycle {
}
