/*
 * Splash ad holding a description and the orientation-matched splash bitmap, which AdLoadTask
 * requires to be loaded before building one.
 */
package com.prirara.sdk.ad.model;

import android.graphics.Bitmap;

public class SplashAd2 extends AdItem {

	private String adDesc;
	private Bitmap splashImage;

	public void setSplashImage(Bitmap splashImage) {
		this.splashImage = splashImage;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	public String getAdDesc() {
		return adDesc;
	}

	public Bitmap getSplashImage() {
		return splashImage;
	}
}
