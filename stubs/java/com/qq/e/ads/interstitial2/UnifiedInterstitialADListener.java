// Stand-in for the Tencent (GDT) ad SDK (an ad service, not rebuilt here): a load answers its
// listener on the main thread, with a plain solid view as the ad, or with an error for an empty id.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
