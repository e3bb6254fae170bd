/*
 * Runs the whole launcher under Robolectric against the local server from support.Server. Each
 * test builds UnityPlayerActivity only after the Zeus entry has arrived, then names the game
 * objects the bridges report to and waits for the ad config to be cached. It drives the helpers as
 * the game would and checks the messages logged under the "Unity" tag, plus dialogs, toasts and
 * cache flags. Some state outlives each test: the image memory cache, ZeusCache, YSDKPay.paid and
 * the ad platform setting. So a test that changes these puts them back itself.
 */
package com.galvaza.dordevo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ad.AdHelper;
import com.common.android.analyticscenter.AnalyHelper;
import com.common.android.ext.SystemFunction;
import com.common.android.iap.IAPHelper;
import com.unity3d.player.UnityPlayer;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.net.HttpHelper;
import com.zeus.sdk.YSDKPay;
import com.zeus.sdk.ad.AresAdSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private UnityPlayerActivity activity;

    /**
     * Starts the server once for the whole class; tests then poll it through Server.await.
     */
    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Before
    public void launch() throws Exception {
        // The image memory cache is process-wide; each test has its own cache folder.
        com.prirara.sdk.image.cache.ImageLoader.getInstance().clear();
        // Blocks until HttpHelper knows the load_ad_config address, which needs the entry from the
        // server to have arrived.
        Server.await(() -> HttpHelper.getApiUrl("load_ad_config") != null);
        // Runs queued main-thread work and advances the clock by 3 s, clearing the 2 s gap ads
        // need between loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // setup() runs create, start, resume and visible, so the activity's SDK init happens here.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Messages reach the game as Object.Method(args) under these names, which is why the
        // awaited strings below begin with AdManager, IAPManager or AnalyticsManager.
        AdHelper.getInstance().setGameObjName("AdManager");
        IAPHelper.getInstance().setGameObjName("IAPManager");
        AnalyHelper.getInstance().setGameObjName("AnalyticsManager");
        // Waits until the ad config is cached, so every ad call in a test has a config to act on.
        Server.await(() -> ZeusCache.getInstance().getBoolean("ads_has_ad_config"));
    }

    /**
     * Collects, in log order, every message logged under the "Unity" tag, where the bridges' game
     * messages land in this run.
     */
    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Polls until this exact string has been logged; a message with other JSON spacing or field
     * order would not match.
     */
    static void awaitUnity(String message) throws Exception {
        Server.await(() -> unity().contains(message));
    }

    /**
     * Looks a view up in a dialog by its resource name in the app's package.
     */
    private View find(Dialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void theLauncherStartsTheSdkAndShowsTheGame() {
        // The launcher logs the init result under "MainActivity"; code 1 is success as
        // AresInitListener defines it.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("init result.code:1;msg:init success")));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game's player view must be the first child of the content frame.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(ZeusCache.getInstance().getBoolean("ads_has_ad_config"));
    }

    @Test
    public void purchasesAndRedeemCodesReachTheGame() throws Exception {
        // The channel's billing answers unpaid: the game hears the failure, and no order waits.
        IAPHelper.getInstance().onPurchase_Native("2001", "12元", 12, "金币", "一袋金币");
        // The failed purchase comes back to the game with an empty product_id.
        awaitUnity("IAPManager.OnPurchaseFailed({\"product_id\":\"\"})");
        // checkIAP asks the pay side for waiting orders; with none, no success message may follow.
        IAPHelper.getInstance().checkIAP();
        assertFalse(unity().stream().anyMatch(m -> m.contains("OnPurchaseSuccess")));
        // Paid (set by the test): the product reaches the game, and the price counts towards the
        // remote no_ad_amount (12), past which ads are refused.
        YSDKPay.paid = true;
        try {
            // First 6: the total is 6, under the no_ad_amount of 12, so the following showBanner
            // leaves ads_is_no_ad false.
            IAPHelper.getInstance().onPurchase_Native("1001", "6元", 6, "金币", "一袋金币");
            awaitUnity("IAPManager.OnPurchaseSuccess({\"product_id\":\"1001\"})");
            // getPayAmount is compared as a double with zero tolerance.
            assertEquals(6, AdHelper.getInstance().getPayAmount(), 0);
            AdHelper.getInstance().showBanner("bottom", "bottom");
            assertFalse(ZeusCache.getInstance().getBoolean("ads_is_no_ad"));
            // Second 6: the total becomes 12, which reaches the limit, so the next showBanner sets
            // ads_is_no_ad to true.
            IAPHelper.getInstance().onPurchase_Native("1001", "6元", 6, "金币", "一袋金币");
            assertEquals(12, AdHelper.getInstance().getPayAmount(), 0);
            AdHelper.getInstance().showBanner("bottom", "bottom");
            assertTrue(ZeusCache.getInstance().getBoolean("ads_is_no_ad"));
        } finally {
            // The cache outlives a test: the next ones start unpaid.
            YSDKPay.paid = false;
            // The running total is kept as a string under PAY_AMOUNT_KEY, and "0" starts the count
            // over.
            ZeusCache.getInstance().saveString(AresAdSdk.PAY_AMOUNT_KEY, "0");
            ZeusCache.getInstance().saveBoolean("ads_is_no_ad", false);
        }

        // The first redeem is answered as a success granting product 3001. That product reaches
        // the game as a purchase success, and the latest toast carries the success text.
        IAPHelper.getInstance().useRedemptionCode("CODE1");
        awaitUnity("IAPManager.OnPurchaseSuccess({\"product_id\":\"3001\"})");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Server.put swaps the answer for api/use_redeem_code to a failure with a message. The
        // toast then joins the failure text with that message.
        Server.put("api/use_redeem_code", "{\"success\":false,\"message\":\"兑换码无效\"}");
        IAPHelper.getInstance().useRedemptionCode("CODE2");
        // The toast appears only after the reply arrives, so this polls instead of reading once.
        Server.await(() -> "兑换失败，兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannerInterstitialAndRateUsReachTheGame() throws Exception {
        // The banner loads asynchronously, and its magic_vp pager exists only once an ad has
        // arrived, hence the wait.
        AdHelper.getInstance().showBanner("bottom", "bottom");
        Server.await(() -> activity.findViewById(activity.getResources().getIdentifier("magic_vp", "id",
                activity.getPackageName())) != null);
        // Climbs two parents from the pager to the container that was placed in the activity
        // layout.
        View banner = (View) activity.findViewById(activity.getResources().getIdentifier("magic_vp", "id",
                activity.getPackageName())).getParent().getParent();
        // The "bottom" position ends up as Gravity.BOTTOM on that container's FrameLayout params.
        assertEquals(android.view.Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // The interstitial shows as a dialog, and pressing magic_iv_close in it must send the
        // close message to AdManager.
        AdHelper.getInstance().showInterstitial("level_end");
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        find(ShadowDialog.getLatestDialog(), "magic_iv_close").performClick();
        awaitUnity("AdManager.OnAdIntersitialClose()");

        // With no store app nothing opens and no rating is recorded; the game's rating records one.
        shadowOf(activity.getApplication()).checkActivities(true);
        SystemFunction.getInstance().setNeedRateUsDlg(false);
        SystemFunction.getInstance().rateUs();
        assertFalse(SystemFunction.getInstance().isRate());
        // Back to normal resolution: the store intent is now recorded instead of failing, so the
        // game's rating path can record a rating.
        shadowOf(activity.getApplication()).checkActivities(false);
        AnalyHelper.getInstance().rateus();
        // The analytics bridge tells the game about the rating, after which isRate reads true.
        awaitUnity("AnalyticsManager.OnRateusSucced()");
        assertTrue(SystemFunction.getInstance().isRate());

        // A file under files/ shares through the provider's "." root.
        File clip = new File(activity.getFilesDir(), "clip.mp4");
        // One byte is enough; the file only has to exist under files/ for the provider to map it.
        Files.write(clip.toPath(), new byte[]{1});
        SystemFunction.getInstance().sendVideoToMessage("look", clip.getPath());
        // The share intent carries a content URI in EXTRA_STREAM. Its path is the provider root
        // name files_root followed by the file name.
        Uri shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("/files_root/clip.mp4", shared.getPath());
    }

    /**
     * A down and up at (10, 10) sent through the activity counts as player activity and restarts
     * the no-touch timer.
     */
    private void touch() {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void thirtySecondsWithoutATouchShowAnInterstitial() throws Exception {
        // Timeline: 20 s idle, then a touch, then 20 s more. That is still under 30 s since the
        // touch, so no interstitial is ready and no dialog has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        touch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(unity().contains("AdManager.OnAdIntersitialReady()"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // 11 s more makes 31 s since the touch, past 30, so the idle interstitial is requested and
        // logged under TrivialDrive with eventType=noaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Server.await(() -> ShadowLog.getLogsForTag("TrivialDrive").stream()
                .anyMatch(l -> l.msg.contains("SHOW_AD,eventType=noaction")));
        // Closes the shown interstitial as the player would.
        find(ShadowDialog.getLatestDialog(), "magic_iv_close").performClick();
    }

    @Test
    public void backShowsTheExitAdOrTheExitDialog() throws Exception {
        // With the hermes platform set, back first shows the exit ad dialog with magic_ yes and no
        // buttons, and no keeps the game open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog exitAd = ShadowDialog.getLatestDialog();
        assertTrue(find(exitAd, "magic_btn_exit_yes") != null);
        find(exitAd, "magic_btn_exit_no").performClick();

        // With another ad platform, back shows the dialog with ares_ ids that AresPlatform.exitSDK
        // builds, a different Dialog from the exit ad.
        ZeusConfig.getInstance().setAdPlatform("gdt");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit != exitAd && exit.isShowing());
        // No only dismisses the dialog, so the activity is not finishing.
        find(exit, "ares_btn_exit_no").performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        // The platform setting outlives the test, so it is set back to hermes.
        ZeusConfig.getInstance().setAdPlatform("hermes");
    }
}
