/*
 * Models a response that carries the success flag and message inherited from BaseMagicEntity, plus
 * a list of AdData records. Each AdData is a plain mutable holder of three integers and eleven
 * strings with no validation, and its setters store whatever they are given, including null. The
 * outer toString prints the inherited fields and then the list, whose rendering calls each
 * AdData's toString in turn.
 */
package com.prirara.sdk.entity;

import java.util.List;

public class MagicEntity extends BaseMagicEntity {
    /**
     * Null until setData is called; the list is stored by reference, so later changes by the
     * caller show through getData and toString.
     */
    private List<AdData> data;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AdData> getData() {
        return data;
    }

    /**
     * Accepts null or an empty list alike; nothing here tells them apart.
     */
    public void setData(List<AdData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reads the inherited public fields directly; a null message prints as null inside the
        // quotes, and a null list prints as null.
        return "MagicEntity{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * Nested static class, so instances need no enclosing MagicEntity; every field starts at 0 or
     * null until its setter runs.
     */
    public static class AdData {
        private int ratio;
        private int endIntervalNumber;
        private int startIntervalNumber;
        private String activeAddr;
        private String addr;
        private String appDesc;
        private String appKey;
        private String appName;
        private String packageName;
        private String bannerPath;
        private String iconPath;
        private String landscapePath;
        private String portraitPath;
        private String squarePath;

        public int getRatio() {
            return ratio;
        }

        public int getEndIntervalNumber() {
            return endIntervalNumber;
        }

        public int getStartIntervalNumber() {
            return startIntervalNumber;
        }

        public String getActiveAddr() {
            return activeAddr;
        }

        public String getAddr() {
            return addr;
        }

        public String getAppDesc() {
            return appDesc;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppName() {
            return appName;
        }

        public String getBannerPath() {
            return bannerPath;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getLandscapePath() {
            return landscapePath;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPortraitPath() {
            return portraitPath;
        }

        public String getSquarePath() {
            return squarePath;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public void setEndIntervalNumber(int endIntervalNumber) {
            this.endIntervalNumber = endIntervalNumber;
        }

        public void setStartIntervalNumber(int startIntervalNumber) {
            this.startIntervalNumber = startIntervalNumber;
        }

        public void setActiveAddr(String activeAddr) {
            this.activeAddr = activeAddr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setBannerPath(String bannerPath) {
            this.bannerPath = bannerPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setLandscapePath(String landscapePath) {
            this.landscapePath = landscapePath;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPortraitPath(String portraitPath) {
            this.portraitPath = portraitPath;
        }

        public void setSquarePath(String squarePath) {
            this.squarePath = squarePath;
        }

        @Override
        public String toString() {
            // Lists the string fields first and the three integers last, an order that differs
            // from the field declarations, so log output does not follow declaration order.
            return "AdData{" +
                    "activeAddr='" + activeAddr + '\'' +
                    ", addr='" + addr + '\'' +
                    ", appDesc='" + appDesc + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", appName='" + appName + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", bannerPath='" + bannerPath + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", landscapePath='" + landscapePath + '\'' +
                    ", portraitPath='" + portraitPath + '\'' +
                    ", squarePath='" + squarePath + '\'' +
                    ", ratio=" + ratio +
                    ", startIntervalNumber=" + startIntervalNumber +
                    ", endIntervalNumber=" + endIntervalNumber +
                    '}';
        }
    }
}
