package com.prirara.sdk.api.nativead;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A native ad's data for the host to render; the host reports its show and clicks.
 */
public interface INativeAdData {

    /**
     * For the NativeAd model this is false before prepareAd and after a confirmed show.
     */
    boolean isAdValid();

    Bitmap getIconBitmap();

    String getAdTitle();

    String getAdDesc();

    String getIconUrl();

    String getImgUrl();

    String getLogoUrl();

    String getGameIconFilePath();

    void onAdShow(View view);

    void onAdClick(View view);
}
