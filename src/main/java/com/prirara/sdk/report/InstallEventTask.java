/*
 * Turns recent ad clicks into install events. The click events queryClickEventsSince returns for a
 * one-day span are checked against installed packages; matches are marked installed in the store,
 * and the newest per package is kept in AnalyticsManager.adEventCache. Each cached model is then
 * reported as an Install event and sent to the external analytics client, after which the cache is
 * emptied.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.util.AppUtils;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;

import java.util.List;
import java.util.Map;

final class InstallEventTask implements Runnable {

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            List<AdEventAnalyticsModel> modelList = AnalyticsManager.store.queryClickEventsSince(86400000L);
            if (modelList != null && modelList.size() > 0) {
                for (AdEventAnalyticsModel model : modelList) {
                    String pkg = model.getPackageName();
                    long timestamp = model.getTimestamp();
                    boolean isInstalled = AppUtils.isPackageInstalled(SdkContext.getInstance().getContext(), pkg);
                    if (isInstalled) {
                        model.setInstall(true);
                        AnalyticsManager.store.updateEvent(model);
                        AdEventAnalyticsModel cached = AnalyticsManager.adEventCache.get(pkg);
                        // Keeps the newest click per package, so one Install is reported per
                        // package: clicks at times 100 and 200 leave the 200 one, and equal
                        // timestamps keep the first.
                        if (cached == null || timestamp > cached.getTimestamp()) {
                            AnalyticsManager.adEventCache.put(pkg, model);
                        }
                    }
                }
                if (AnalyticsManager.adEventCache.size() > 0) {
                    for (Map.Entry<String, AdEventAnalyticsModel> item : AnalyticsManager.adEventCache.entrySet()) {
                        AdEventAnalyticsModel model = item.getValue();
                        // The cached model is the same object just written with updateEvent; it is
                        // rewritten here as a fresh, not-yet-uploaded Install event for reporting.
                        model.setEventType("Install");
                        model.setTimestamp(System.currentTimeMillis());
                        model.setUpload(false);
                        AnalyticsManager.reportAdEvent(model);
                        AdEvent event = new AdEvent();
                        event.setAdPlatform("adhermes");
                        event.setAdEvent(AdEvent.AdEventType.SUCCESS);
                        event.setAdType(model.getAdType());
                        event.setPosId("");
                        event.setScene("");
                        event.setTarget(model.getPackageName());
                        ZeusAnalytics.getInstance().adEvent(event);
                    }
                    AnalyticsManager.adEventCache.clear();
                }
            }
        }
    }
}
