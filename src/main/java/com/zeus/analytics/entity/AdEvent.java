/*
 * Holds one ad event as a mutable bean. The caller fills it through setters, and an AdEventTask
 * reads it when it runs. Nothing is validated, so any field may be null. AdEventTask keeps this
 * same object, not a copy, so changing it after handing it over can change what is sent.
 */
package com.zeus.analytics.entity;

/**
 * One ad event: platform, ad type, position, scene, target and the kind of event.
 */
public class AdEvent {

    /**
     * Marks the kind of event in the ad's life: the channel request and its return or failure,
     * then show, click and success.
     */
    public enum AdEventType {
        CHANNEL_REQUEST, CHANNEL_RETURN, CHANNEL_RETURN_FAILED, SHOW, CLICK, SUCCESS
    }

    /**
     * Position of the close button. getValue gives the lower-case form, so LEFT_TOP gives
     * "left_top".
     */
    public enum AdCloseBtnPos {
        LEFT_TOP("left_top"), RIGHT_TOP("right_top");

        private final String value;

        AdCloseBtnPos(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String adPlatform;
    private String adType;
    private String posId;
    private String scene;
    private String target;
    private String detail;
    /**
     * Stays null when no event type is set, and toString then prints "null" as its last part.
     */
    private AdEventType adEvent;
    private AdCloseBtnPos closeBtnPos;
    private long closeBtnDelayed;
    private boolean closeBtnClick;
    private boolean specialCloseBtn;
    private boolean fullScreenClick;

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public AdEventType getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(AdEventType adEvent) {
        this.adEvent = adEvent;
    }

    public AdCloseBtnPos getCloseBtnPos() {
        return closeBtnPos;
    }

    public long getCloseBtnDelayed() {
        return closeBtnDelayed;
    }

    public boolean isCloseBtnClick() {
        return closeBtnClick;
    }

    public boolean isSpecialCloseBtn() {
        return specialCloseBtn;
    }

    public boolean isFullScreenClick() {
        return fullScreenClick;
    }

    @Override
    public String toString() {
        // Joins three fields with slashes, so platform "a", type "b" and event SHOW give
        // "a/b/SHOW". Unset fields print as null.
        return adPlatform + "/" + adType + "/" + adEvent;
    }
}
