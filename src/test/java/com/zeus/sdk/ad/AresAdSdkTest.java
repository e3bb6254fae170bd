/*
 * Runs the ad SDK against the local test server. setUp waits for the ad config URL, clears the
 * image cache, moves the main looper clock three seconds, inits the SDK on a new activity and
 * records init and every ad callback as strings in one list. Tests then request banner,
 * interstitial, reward and native ads, and wait for those strings or for views in the activity.
 * One test switches the platform to gdt and back to hermes before it ends. Views are looked up by
 * resource name, and the GDT banner by a recursive walk of the content view.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.net.HttpHelper;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.module.NativeAdData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AresAdSdkTest {

    /**
     * Init adds "init <code>"; each ad callback adds its type, callback type and event joined by
     * spaces, e.g. "BANNER SHOW_AD bottom".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Before
    public void setUp() throws Exception {
        // The launcher starts after the Zeus entry; ads refuse a load within 2 s of the clock's start.
        Server.await(() -> HttpHelper.getApiUrl("load_ad_config") != null);
        // The image memory cache is process-wide; each test has its own cache folder.
        com.prirara.sdk.image.cache.ImageLoader.getInstance().clear();
        // Three seconds of looper time passes the 2 s window with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AresAdSdk.getInstance().init(activity, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
                heard.add("init " + code);
            }

            @Override
            public void onAward(String args) {
            }
        });
        AresAdSdk.getInstance().setCurrentActivity(activity);
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType) {
                heard.add(adType + " " + callbackType + " " + eventType);
            }
        });
        // Waits until the SDK has cached that it holds the ad config, so every test starts with
        // the config loaded.
        Server.await(() -> ZeusCache.getInstance().getBoolean("ads_has_ad_config"));
    }

    private View find(String id) {
        // Gives null when the activity has no view with that name.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void theAdConfigGatesTheBannerAndGdtServesWhenHermesIsOff() throws Exception {
        assertEquals("init 1", heard.get(0));
        // The config gates banners by event: after a second of looper time "never" has drawn no
        // magic_vp, while "bottom" below shows.
        AresAdSdk.getInstance().showBannerAd(activity, Gravity.BOTTOM, "never");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(find("magic_vp"));

        AresAdSdk.getInstance().showBannerAd(activity, Gravity.BOTTOM, "bottom");
        Server.await(() -> heard.contains("BANNER SHOW_AD bottom"));

        // With gdt chosen, show_hermes_ad reads false, and the test waits for a GDT banner that is
        // shown in the content tree.
        ZeusConfig.getInstance().setAdPlatform("gdt");
        assertFalse(ZeusConfig.getInstance().getBoolean("show_hermes_ad"));
        AresAdSdk.getInstance().showBannerAd(activity, Gravity.TOP, "bottom");
        Server.await(() -> heard.contains("BANNER READY_AD bottom") && findGdtBanner(activity.findViewById(android.R.id.content)));
        // A second banner in the same container shows too.
        heard.clear();
        AresAdSdk.getInstance().showBannerAd(activity, Gravity.TOP, "bottom");
        Server.await(() -> heard.contains("BANNER READY_AD bottom") && findGdtBanner(activity.findViewById(android.R.id.content)));
        // A has-check queues a preload; a show asked for before the ad arrives still shows it.
        AresAdSdk.getInstance().hasRewardAd(activity, "level_end");
        AresAdSdk.getInstance().showInterstitialAd(activity, "level_end");
        Server.await(() -> heard.contains("INTERSTITIAL SHOW_AD level_end"));
        // Dismisses the interstitial and restores hermes, because the SDK and config are
        // singletons that the next test reuses.
        ShadowDialog.getLatestDialog().dismiss();
        ZeusConfig.getInstance().setAdPlatform("hermes");
    }

    private static boolean findGdtBanner(View view) {
        // isShown is true only when the banner and all its ancestors are visible.
        if (view instanceof UnifiedBannerView) {
            return view.isShown();
        }
        // Depth-first walk over the children that stops at the first shown GDT banner.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findGdtBanner(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anInterstitialReportsReadyShowCloseAndOneShowsAtATime() throws Exception {
        AresAdSdk.getInstance().showInterstitialAd(activity, "level_end");
        Server.await(() -> heard.contains("INTERSTITIAL SHOW_AD level_end"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second request while the first dialog is open must add none; two seconds of looper
        // time give a second dialog the chance to appear.
        AresAdSdk.getInstance().showInterstitialAd(activity, "level_end");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.findViewById(activity.getResources().getIdentifier("magic_iv_close", "id", activity.getPackageName()))
                .performClick();
        List<String> interstitial = new ArrayList<>();
        for (String event : heard) {
            // REQUEST events are dropped, and subList keeps the first three, so only the order of
            // ready, show and close is checked.
            if (event.startsWith("INTERSTITIAL") && !event.contains("REQUEST")) {
                interstitial.add(event);
            }
        }
        assertEquals(Arrays.asList("INTERSTITIAL READY_AD level_end", "INTERSTITIAL SHOW_AD level_end",
                "INTERSTITIAL CLOSE_AD level_end"), interstitial.subList(0, 3));

        // Neither platform offers interstitial video: the game hears an error instead of nothing.
        AresAdSdk.getInstance().showInterstitialVideoAd(activity, "level_end");
        Server.await(() -> heard.contains("INTERSTITIAL_VIDEO ERROR_AD level_end"));
    }

    @Test
    public void theRewardShowsAnInterstitialAndRewardsItsClick() throws Exception {
        // Polls until hasRewardAd names INTERSTITIAL as the type that would serve the reward.
        Server.await(() -> AresAdSdk.getInstance().hasRewardAd(activity, "reward") == AdType.INTERSTITIAL);
        AresAdSdk.getInstance().showRewardAd(activity, "reward");
        Server.await(() -> heard.contains("INTERSTITIAL SHOW_AD reward"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup pager = dialog.findViewById(activity.getResources().getIdentifier("magic_vp", "id", activity.getPackageName()));
        // Clicking the pager's first page grants the reward, heard as ON_REWARD under the
        // interstitial type.
        pager.getChildAt(0).performClick();
        assertTrue(heard.contains("INTERSTITIAL ON_REWARD reward"));
        dialog.findViewById(activity.getResources().getIdentifier("magic_iv_close", "id", activity.getPackageName()))
                .performClick();
    }

    @Test
    public void aNativeAdTheGameDrawsReportsItsShowAndClick() throws Exception {
        // Waits until a native ad is available, so showNativeAd has data to hand the listener.
        Server.await(() -> AresAdSdk.getInstance().hasNativeAd(activity, "native"));
        final List<NativeAdData> ads = new ArrayList<>();
        AresAdSdk.getInstance().showNativeAd(activity, "native", new INativeAdListener() {
            @Override
            public void onAdShow(NativeAdData data) {
                ads.add(data);
            }

            @Override
            public void onAdError(int code, String msg) {
            }
        });
        Server.await(() -> !ads.isEmpty());
        View drawn = new View(activity);
        // The game reports show and click on a view it drew itself; each report becomes a NATIVE
        // callback for the "native" event.
        AresAdSdk.getInstance().onNativeAdShow(drawn);
        AresAdSdk.getInstance().onNativeAdClick(drawn);
        Server.await(() -> heard.contains("NATIVE SHOW_AD native") && heard.contains("NATIVE CLICK_AD native"));
    }

    @Test
    public void hideNativeAdRemovesTheNativeView() throws Exception {
        // The first has-check starts the load, and the wait below polls until it answers true.
        AresAdSdk.getInstance().hasNativeAd(activity, "native");
        Server.await(() -> AresAdSdk.getInstance().hasNativeAd(activity, "native"));
        // This overload has the SDK draw the native view itself, so its title view appears in the
        // activity.
        AresAdSdk.getInstance().showNativeAd(activity, "native", 300, 100, 0, 200);
        Server.await(() -> find("ares_hermes_tv_native_ad_title") != null && find("ares_hermes_tv_native_ad_title").isShown());
        AresAdSdk.getInstance().hideNativeAd();
        // Hidden means the title is either removed from the activity or no longer shown.
        Server.await(() -> find("ares_hermes_tv_native_ad_title") == null || !find("ares_hermes_tv_native_ad_title").isShown());
    }
}
