/*
 * Banner ad with a description; it overrides the shown and clicked accessors to use its own
 * fields, leaving AdItem's copies at false.
 */
package com.prirara.sdk.ad.model;

public class BannerAd extends AdItem {

	private String adDesc;
	private boolean shown;
	private boolean clicked;
	
	@Override
	public void setShown(boolean shown) {
		this.shown = shown;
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

	public String getAdDesc() {
		return adDesc;
	}
}
