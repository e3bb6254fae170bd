// Stand-in for the Tencent (GDT) ad SDK (an ad service, not rebuilt here): a load answers its
// listener on the main thread, with a plain solid view as the ad, or with an error for an empty id.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
