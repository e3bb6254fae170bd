/*
 * Adds nothing to AdItem; its class alone marks a video result.
 */
package com.prirara.sdk.ad.model;

public class VideoAd extends AdItem {
}
