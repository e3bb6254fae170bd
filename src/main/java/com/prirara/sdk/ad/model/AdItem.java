/*
 * Base holder for fields shared by every ad model: title, package, icon bitmap and URL, download
 * and deep-link addresses, type tag, action, and shown and clicked flags. AdLoadTask fills it
 * through setters.
 */
package com.prirara.sdk.ad.model;

import android.graphics.Bitmap;

public class AdItem {

	private String title;
	private Bitmap iconBitmap;
	private String addr;
	private String activeAddr;
	private String iconUrl;
	private String packageName;
	private String action;
	private String adType;
	/**
	 * BannerAd and InterstitialAd override the shown and clicked accessors with their own fields,
	 * so for them these two stay false.
	 */
	private boolean shown;
	private boolean clicked;

	public String getActiveAddr() {
		return activeAddr;
	}

	public void setIconBitmap(Bitmap icon) {
		this.iconBitmap = icon;
	}

	public void setActiveAddr(String activeAddr) {
		this.activeAddr = activeAddr;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	
	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * Returns the bitmap set by setIconBitmap.
	 */
	public Bitmap getIconBitmap() {
		return iconBitmap;
	}

	public void setIconUrl(String url) {
		this.iconUrl = url;
	}

	/**
	 * Returns the value stored by this class's setIconUrl; NativeAd overrides that setter, so for
	 * a NativeAd this returns null.
	 */
	public String getIconUrl2() {
		return iconUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public boolean isShown() {
		return shown;
	}

	public boolean isClicked() {
		return clicked;
	}
}
