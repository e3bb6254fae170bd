/*
 * Drives each ad type directly on a plain Activity under Robolectric, with ads served by the local
 * server from support.Server. The tests check the views, the dialogs and the order of listener
 * calls. One Recorder implements every listener interface and keeps what it heard as strings.
 * Tests therefore either await a string or compare the whole sequence. Asynchronous steps are
 * awaited by polling, while countdowns, paging and video time are played by advancing the main
 * looper's clock by hand.
 */
package com.prirara.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirara.sdk.activity.MagicRewardVideoActivity;
import com.prirara.sdk.ad.reward.RewardVideoAd;
import com.prirara.sdk.api.banner.BannerAd;
import com.prirara.sdk.api.banner.IBannerAdListener;
import com.prirara.sdk.api.exit.ExitAd;
import com.prirara.sdk.api.exit.IExitAdListener;
import com.prirara.sdk.api.interstitial.IInterstitialAdListener;
import com.prirara.sdk.api.interstitial.InterstitialAd;
import com.prirara.sdk.api.nativead.INativeAdData;
import com.prirara.sdk.api.nativead.INativeAdListener;
import com.prirara.sdk.api.nativead.NativeAd;
import com.prirara.sdk.api.splash.ISplashAdListener;
import com.prirara.sdk.api.splash.SplashAd;
import com.prirara.sdk.api.splash.SplashAdParams;
import com.prirara.sdk.api.video.IRewardVideoAdListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Ads;
import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * Every ad served here carries one of these titles, so a shown title is checked by membership,
     * not by which ad came.
     */
    static final List<String> TITLES = Arrays.asList("拼图乐园", "极速赛车", "快乐农场");

    /**
     * Hears every ad listener and writes down what it heard.
     */
    static class Recorder implements ISplashAdListener, IBannerAdListener, IInterstitialAdListener,
            IExitAdListener, IRewardVideoAdListener, INativeAdListener {
        /**
         * Kept in call order, so a test can assert an exact sequence such as ready then show.
         */
        final List<String> heard = new ArrayList<>();
        INativeAdData data;

        @Override public void onAdClick() { heard.add("click"); }
        @Override public void onAdClose() { heard.add("close"); }
        /**
         * onAdFailed and onFailed write the same text, so "failed 60004" matches whichever
         * interface reports the failure.
         */
        @Override public void onAdFailed(int code, String msg) { heard.add("failed " + code); }
        @Override public void onAdShow() { heard.add("show"); }
        @Override public void onAdReady() { heard.add("ready"); }
        @Override public void onExit() { heard.add("exit"); }
        @Override public void onVideoPlayStart() { heard.add("start"); }
        @Override public void onVideoPlayComplete() { heard.add("complete"); }
        @Override public void onVideoPlayError(int code, String msg) { heard.add("error " + code); }
        /**
         * Keeps the native data so the test can use it after "success" has been awaited.
         */
        @Override public void onSuccess(INativeAdData data) { this.data = data; heard.add("success"); }
        @Override public void onFailed(int code, String msg) { heard.add("failed " + code); }

        /**
         * Polls through Server.await until the given string is in the list.
         */
        void await(String what) throws Exception {
            Server.await(() -> heard.contains(what));
        }
    }

    private final Recorder recorder = new Recorder();
    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Before
    public void setUp() {
        // The image memory cache is process-wide; each test has its own cache folder.
        com.prirara.sdk.image.cache.ImageLoader.getInstance().clear();
        // Called before each test, ahead of the clock step and before any ad is made.
        Ads.fetch();
        // A fresh clock starts near 0, and ads refuse a load within 2 s of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A plain Activity is enough, since the ads only need a context and a window for their
        // views and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TextView text(View root, String id) {
        return root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void splashShowsTheAdAndCountsDownToClose() throws Exception {
        // A splash is made while its activity is created, before its window shows.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // create() alone leaves the window not yet shown, which is the moment the splash must be
        // constructed in.
        activity = controller.get();
        SplashAd splash = new SplashAd(activity, "111", new SplashAdParams.Builder().setFetchTimeout(2000).build());
        splash.setAdListener(recorder);
        // start, resume and visible attach the window, after which the splash loads and shows.
        controller.start().resume().visible();
        recorder.await("show");
        View content = activity.findViewById(android.R.id.content);
        assertTrue(TITLES.contains(text(content, "magic_tv_title").getText().toString()));
        // Right after show the skip text reads 5. Six seconds of clock bring it to 0 and close the
        // splash, so the listener heard exactly show then close.
        assertEquals("跳过 5", text(content, "magic_tv_skip").getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("跳过 0", text(content, "magic_tv_skip").getText().toString());
        assertEquals(Arrays.asList("show", "close"), recorder.heard);
    }

    @Test
    public void bannerPagesTheAdsAndReportsShowAndClick() throws Exception {
        BannerAd banner = new BannerAd(activity, "111");
        banner.setAdListener(recorder);
        // Added before loadAd with -1 width (MATCH_PARENT) and -2 height (WRAP_CONTENT), so the
        // banner is on screen when the ad arrives.
        activity.addContentView(banner.getAdView(), new ViewGroup.LayoutParams(-1, -2));
        banner.loadAd();
        recorder.await("show");
        // ready is heard before show.
        assertEquals("ready", recorder.heard.get(0));
        ViewGroup pager = banner.getAdView().findViewById(activity.getResources()
                .getIdentifier("magic_vp", "id", activity.getPackageName()));
        View page = pager.getChildAt(0);
        assertTrue(TITLES.contains(text(page, "magic_tv_title").getText().toString()));
        // A click on the first page must reach onAdClick.
        page.performClick();
        assertTrue(recorder.heard.contains("click"));
    }

    @Test
    public void aBannerPagedWhileHiddenReportsOnlyTheAdOnScreen() throws Exception {
        BannerAd banner = new BannerAd(activity, "111");
        banner.setAdListener(recorder);
        FrameLayout hidden = new FrameLayout(activity);
        // An INVISIBLE parent lets the banner load without being on screen.
        hidden.setVisibility(View.INVISIBLE);
        activity.addContentView(hidden, new ViewGroup.LayoutParams(-1, -2));
        hidden.addView(banner.getAdView(), new ViewGroup.LayoutParams(-1, -2));
        banner.loadAd();
        recorder.await("ready");
        ViewPager pager = banner.getAdView().findViewById(activity.getResources()
                .getIdentifier("magic_vp", "id", activity.getPackageName()));
        // Paging to item 2 while hidden must not report a show for pages never seen.
        pager.setCurrentItem(2);
        // Once visible, one show is reported for the page on screen. Three more seconds bring no
        // other show, so the sequence stays ready, show.
        hidden.setVisibility(View.VISIBLE);
        recorder.await("show");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("ready", "show"), recorder.heard);
    }

    @Test
    public void interstitialShowsItsDialogOnceAndCloses() throws Exception {
        InterstitialAd interstitial = new InterstitialAd(activity, "111");
        interstitial.setAdListener(recorder);
        interstitial.loadAd();
        recorder.await("ready");
        // showAd after ready opens one dialog and reports show.
        interstitial.showAd();
        recorder.await("show");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second showAd while the dialog is up opens no second dialog, so the shown count stays
        // at 1.
        interstitial.showAd();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.findViewById(activity.getResources().getIdentifier("magic_iv_close", "id", activity.getPackageName()))
                .performClick();
        // The close button hides the dialog, and close is the last thing heard.
        assertFalse(dialog.isShowing());
        assertEquals("close", recorder.heard.get(recorder.heard.size() - 1));
    }

    @Test
    public void nativeDeliversItsDataAndReportsTheShowOnScreen() throws Exception {
        NativeAd nativeAd = new NativeAd(activity, "111");
        nativeAd.setAdListener(recorder);
        nativeAd.loadAd();
        recorder.await("success");
        INativeAdData data = recorder.data;
        assertTrue(TITLES.contains(data.getAdTitle()));
        // The icon comes as a decoded bitmap and also as a file path ending in .png.
        assertNotNull(data.getIconBitmap());
        assertTrue(data.getGameIconFilePath().endsWith(".png"));
        TextView view = new TextView(activity);
        view.setText(data.getAdTitle());
        // A real 200 by 100 size gives the view area on screen for the show check.
        activity.addContentView(view, new ViewGroup.LayoutParams(200, 100));
        data.onAdShow(view);
        // isAdValid turns false after the show is reported; this is awaited since it is not
        // immediate.
        Server.await(() -> !data.isAdValid());
    }

    @Test
    public void exitShowsItsDialogAndYesExits() throws Exception {
        ExitAd exit = new ExitAd(activity, "111");
        exit.setAdListener(recorder);
        // loadAd alone brings up the exit dialog once loaded; no show call is made.
        exit.loadAd();
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(activity.getResources().getIdentifier("magic_btn_exit_yes", "id", activity.getPackageName()))
                .performClick();
        // Yes must report onExit.
        assertTrue(recorder.heard.contains("exit"));
    }

    @Test
    public void rewardVideoPlaysInItsActivity() throws Exception {
        // ShadowMediaPlayer needs media info for this source, or preparing fails. 3000 is the
        // video length in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/uploads/sample.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        RewardVideoAd reward = new RewardVideoAd(activity, "111");
        reward.setListener(recorder);
        reward.load();
        recorder.await("ready");
        assertTrue(reward.isReady());
        // show only starts MagicRewardVideoActivity. Robolectric records the intent, and the test
        // builds that activity from it.
        reward.show();
        ActivityController<MagicRewardVideoActivity> player = Robolectric.buildActivity(MagicRewardVideoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        SurfaceView surface = findSurface(player.get().getWindow().getDecorView());
        SurfaceHolder holder = surface.getHolder();
        // A copy of the list, so callbacks that add or remove holder callbacks while running do
        // not disturb the loop.
        List<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
        // Robolectric never creates the surface on its own, so surfaceCreated is called by hand to
        // start playback.
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
        }
        recorder.await("start");
        // The surface goes while the video plays: it plays on with the new surface.
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceDestroyed(holder);
        }
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(holder);
        }
        // show and complete follow once the video plays to its 3000 ms end.
        recorder.await("show");
        recorder.await("complete");
    }

    /**
     * Depth-first search of the view tree for the first SurfaceView; null when there is none.
     */
    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSecondLoadWithinTwoSecondsIsRefused() throws Exception {
        InterstitialAd interstitial = new InterstitialAd(activity, "111");
        interstitial.setAdListener(recorder);
        interstitial.loadAd();
        // The second load comes right after the first, with no clock moved, inside the 2 s gap, so
        // it is refused with 60004.
        interstitial.loadAd();
        recorder.await("failed 60004");
        // The first load goes on, and ends before the next test starts.
        recorder.await("ready");
    }
}
