/*
 * Exit ad that adds the orientation-matched full image to AdItem's fields.
 */
package com.prirara.sdk.ad.model;

import android.graphics.Bitmap;

public class ExitAd extends AdItem {

	private Bitmap image;
	
	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Bitmap getImage() {
		return image;
	}
}
