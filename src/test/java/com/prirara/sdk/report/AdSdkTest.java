/*
 * Robolectric tests for banner ad loading and ad-event reporting against the local server. load()
 * sends a banner request through the SDK's ad config and waits for the first Message delivered to
 * a main-looper Handler. With nothing installed it returns code 0 and three BannerAd items; once
 * all three advertised packages are installed it returns 60002. The event test records show and
 * click events, then installs the package so an Install event appears. It then advances the main
 * looper one minute so the daily upload runs, and reads the posted rows back from the server's
 * request log.
 */
package com.prirara.sdk.report;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.model.BannerAd;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.core.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import support.Ads;
import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Messages are collected on the main looper and the caller polls the list through
     * Server.await, returning only the first one.
     */
    private static Message load() throws Exception {
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the framework recycles the original Message once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        // Slot "111", at most five ads, a 5000 ms timeout and orientation 1.
        LoadParams params = new LoadParams.LoadParamsBuilder().setAdType(AdType.BANNER)
                .setAdChannel(AdChannel.MAGIC).setSlotId("111").setAdCount(5).setTimeout(5000)
                .setOrientation(1).build();
        SdkContext.getInstance().getAdConfig().loadAd(params, handler);
        Server.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void aLoadDeliversTheStandInsAdsWithTheirImagesAndNoAdGives60002() throws Exception {
        Ads.extraParams();
        Message msg = load();
        // Code 0 means success, and obj then holds a list of BannerAd whose icon bitmaps are
        // already loaded.
        assertEquals(0, msg.what);
        Set<String> titles = new HashSet<>();
        for (Object item : (List<?>) msg.obj) {
            BannerAd ad = (BannerAd) item;
            assertNotNull(ad.getIconBitmap());
            titles.add(ad.getTitle());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("拼图乐园", "极速赛车", "快乐农场")), titles);

        install("com.example.puzzle");
        install("com.example.racing");
        install("com.example.farm");
        // With all three advertised packages installed there is no ad left to offer, and the load
        // answers 60002.
        assertEquals(60002, load().what);
    }

    private static AdEventAnalyticsModel event(String pkg, String type) {
        // The slot id is set to the ad title, and request.extra carries the event name passed in,
        // such as ShowAd or ClickAd.
        AdRequest request = new AdRequest.AdRequestBuilder().setSource(pkg).setScene("banner").setSlotId("拼图乐园").build();
        request.extra = type;
        return AdEventAnalyticsModel.fromEvent(request);
    }

    /**
     * Each logged post is the path, a space and the JSON body, so the body starts after the first
     * space; rows from every upload post are merged in order.
     */
    private static List<JSONObject> uploads() throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (String post : Server.server.posts) {
            if (post.startsWith("/api/upload_hermes_ad_event ")) {
                JSONArray data = new JSONObject(post.substring(post.indexOf(' ') + 1)).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    rows.add(data.getJSONObject(i));
                }
            }
        }
        return rows;
    }

    @Test
    public void eventsAreRecordedAttributedAndUploadedDaily() throws Exception {
        Ads.extraParams();
        AnalyticsManager.reportAdEvent(event("com.example.puzzle", "ShowAd"));
        AnalyticsManager.reportAdEvent(event("com.example.puzzle", "ClickAd"));
        // Both events must be stored as not uploaded before the package is installed.
        Server.await(() -> AnalyticsManager.store.queryNotUploadedEvents(100).size() == 2);

        install("com.example.puzzle");
        AnalyticsManager.resetCache();
        // After the install and cache reset, polls the unsent events until one has type Install.
        Server.await(() -> {
            for (AdEventAnalyticsModel m : AnalyticsManager.store.queryNotUploadedEvents(100)) {
                if ("Install".equals(m.getEventType())) {
                    return true;
                }
            }
            return false;
        });
        // The ad_success analytics event names the platform adhermes.
        assertEquals("adhermes", Server.event("ad_success").getString("ad_plat"));

        // A minute after the start, the day's first check uploads the stats (ReportRetryTask).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        // idleFor above advances the main looper clock by a minute so scheduled work runs without
        // real waiting; this poll needs both an upload post and an emptied stat cache.
        Server.await(() -> !uploads().isEmpty() && AnalyticsManager.statCache.isEmpty());
        JSONObject row = uploads().get(0);
        assertEquals("com.example.puzzle", row.getString("recommendApp"));
        // One show, one click, and successNewTimes 1 after the Install event.
        assertEquals(1, row.getInt("showNewTimes"));
        assertEquals(1, row.getInt("clickNewTimes"));
        assertEquals(1, row.getInt("successNewTimes"));
        // Events that were uploaded are no longer returned as not uploaded.
        assertTrue(AnalyticsManager.store.queryNotUploadedEvents(100).isEmpty());
    }
}
