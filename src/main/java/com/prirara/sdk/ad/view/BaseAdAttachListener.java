/*
 * Keeps BaseAdView's attached flag in step with its view's window state and, on attach, retries
 * showing, which proceeds only once ad data is ready.
 */
package com.prirara.sdk.ad.view;

import android.view.View;

class BaseAdAttachListener implements View.OnAttachStateChangeListener {

    final BaseAdView adView;

    BaseAdAttachListener(BaseAdView view) {
        this.adView = view;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        adView.attached = true;
        adView.tryShow();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        adView.attached = false;
    }
}
