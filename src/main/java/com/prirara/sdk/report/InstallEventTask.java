package com.prirara.sdk.report;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.util.AppUtils;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;

import java.util.List;
import java.util.Map;

/**
 * Marks stored ad events installed once their package appears on the device and reports one
 * Install event per package.
 */
final class InstallEventTask implements Runnable {

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            // 86400000 ms is 24 hours, the look-back window passed to the query.
            List<AdEventAnalyticsModel> modelList = AnalyticsManager.store.queryClickEventsSince(86400000L);
            if (modelList != null && modelList.size() > 0) {
                for (AdEventAnalyticsModel model2 : modelList) {
                    String pkg2 = model2.getPackageName();
                    long timestamp2 = model2.getTimestamp();
                    boolean isInstalled = AppUtils.isPackageInstalled(SdkContext.getInstance().getContext(), pkg2);
                    if (isInstalled) {
                        model2.setInstall(true);
                        AnalyticsManager.store.updateEvent(model2);
                        AdEventAnalyticsModel model3 = AnalyticsManager.adEventCache.get(pkg2);
                        // Keeps the newest event per package, so two events for one package yield
                        // one Install report.
                        if (model3 == null || timestamp2 > model3.getTimestamp()) {
                            AnalyticsManager.adEventCache.put(pkg2, model2);
                        }
                    }
                }
                if (AnalyticsManager.adEventCache.size() > 0) {
                    for (Map.Entry<String, AdEventAnalyticsModel> item : AnalyticsManager.adEventCache.entrySet()) {
                        AdEventAnalyticsModel model4 = item.getValue();
                        // The cached model object itself is changed into the Install event and
                        // queued for upload again.
                        model4.setEventType("Install");
                        model4.setTimestamp(System.currentTimeMillis());
                        model4.setUpload(false);
                        AnalyticsManager.reportAdEvent(model4);
                        AdEvent event = new AdEvent();
                        event.setAdPlatform("adhermes");
                        event.setAdEvent(AdEvent.AdEventType.SUCCESS);
                        event.setAdType(model4.getAdType());
                        event.setPosId("");
                        event.setScene("");
                        event.setTarget(model4.getPackageName());
                        ZeusAnalytics.getInstance().adEvent(event);
                    }
                    // Cleared after reporting so installs are not reported twice within the cache.
                    AnalyticsManager.adEventCache.clear();
                }
            }
        }
    }
}
