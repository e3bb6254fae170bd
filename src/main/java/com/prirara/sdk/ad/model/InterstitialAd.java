/*
 * Interstitial ad with a square image and description. Like BannerAd, it keeps its own shown and
 * clicked flags, which its overridden accessors read and write instead of AdItem's.
 */
package com.prirara.sdk.ad.model;

import android.graphics.Bitmap;

public class InterstitialAd extends AdItem {

	private Bitmap squareImage;
	private String adDesc;
	private boolean shown;
	private boolean clicked;
	
	@Override
	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public void setSquareImage(Bitmap squareImage) {
		this.squareImage = squareImage;
	}

	@Override
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	@Override
	public boolean isShown() {
		return shown;
	}

	@Override
	public boolean isClicked() {
		return clicked;
	}

	public Bitmap getSquareImage() {
		return squareImage;
	}
}
