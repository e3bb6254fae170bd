/*
 * Holds aggregated ad counters for one channel, source app, recommended app, ad type, date and
 * hour. The counts are split into show, click and success, each for new and for active cases.
 * Setters fill the fields; toContentValues gives the row for local storage and toJson gives the
 * object for upload. Both use the same key names and leave id out, while toString covers every
 * field for logging.
 */
package com.prirara.sdk.analytics.model;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventUploadModel {
    private int id;
    private String channel;
    private String fromApp;
    private String recommendApp;
    private String adType;
    /**
     * The date these counts belong to, kept as an int and written unchanged to both outputs.
     */
    private int occurDate;
    /**
     * Hour bucket paired with occurDate; written as given, with no range check in this class.
     */
    private int hour;
    /**
     * Counters default to 0, so any counter never set is written as 0 rather than left out.
     */
    private int showNewTimes;
    private int clickNewTimes;
    private int successNewTimes;
    private int showActiveTimes;
    private int clickActiveTimes;
    private int successActiveTimes;

    public int getClickNewTimes() {
        return clickNewTimes;
    }

    public void setClickActiveTimes(int clickActiveTimes) {
        this.clickActiveTimes = clickActiveTimes;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getId() {
        return id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClickNewTimes(int clickNewTimes) {
        this.clickNewTimes = clickNewTimes;
    }

    public int getShowNewTimes() {
        return showNewTimes;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public int getSuccessNewTimes() {
        return successNewTimes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecommendApp(String recommendApp) {
        this.recommendApp = recommendApp;
    }

    /**
     * A null string field is still put under its key with a null value, unlike in toJson.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel", channel);
        values.put("fromApp", fromApp);
        values.put("recommendApp", recommendApp);
        values.put("adType", adType);
        values.put("occurDate", occurDate);
        values.put("hour", hour);
        values.put("showNewTimes", showNewTimes);
        values.put("clickNewTimes", clickNewTimes);
        values.put("successNewTimes", successNewTimes);
        values.put("showActiveTimes", showActiveTimes);
        values.put("clickActiveTimes", clickActiveTimes);
        values.put("successActiveTimes", successActiveTimes);

        return values;
    }

    public void setOccurDate(int occurDate) {
        this.occurDate = occurDate;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Uses the same keys as toContentValues. Android's JSONObject.put removes a key when
            // given a null value, so a null channel, fromApp, recommendApp or adType is absent
            // from the JSON rather than present as null.
            json.put("channel", channel)
                    .put("fromApp", fromApp)
                    .put("recommendApp", recommendApp)
                    .put("adType", adType)
                    .put("occurDate", occurDate)
                    .put("hour", hour)
                    .put("showNewTimes", showNewTimes)
                    .put("clickNewTimes", clickNewTimes)
                    .put("successNewTimes", successNewTimes)
                    .put("showActiveTimes", showActiveTimes)
                    .put("clickActiveTimes", clickActiveTimes)
                    .put("successActiveTimes", successActiveTimes);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is dropped and null is returned, so
            // callers must check for null before sending.
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public void setShowActiveTimes(int showActiveTimes) {
        this.showActiveTimes = showActiveTimes;
    }

    public void setShowNewTimes(int showNewTimes) {
        this.showNewTimes = showNewTimes;
    }

    public void setSuccessActiveTimes(int successActiveTimes) {
        this.successActiveTimes = successActiveTimes;
    }

    public void setSuccessNewTimes(int successNewTimes) {
        this.successNewTimes = successNewTimes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdEventUploadModel{");
        sb.append("id=").append(id);
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", fromApp='").append(fromApp).append('\'');
        sb.append(", recommendApp='").append(recommendApp).append('\'');
        sb.append(", adType='").append(adType).append('\'');
        sb.append(", occurDate=").append(occurDate);
        sb.append(", hour=").append(hour);
        sb.append(", showNewTimes=").append(showNewTimes);
        sb.append(", clickNewTimes=").append(clickNewTimes);
        sb.append(", successNewTimes=").append(successNewTimes);
        sb.append(", showActiveTimes=").append(showActiveTimes);
        sb.append(", clickActiveTimes=").append(clickActiveTimes);
        sb.append(", successActiveTimes=").append(successActiveTimes);
        sb.append('}');
        return sb.toString();
    }
}
