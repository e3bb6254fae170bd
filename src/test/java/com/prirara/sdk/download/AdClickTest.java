/*
 * Robolectric tests that call AppLauncher.launch with ad descriptions and check what follows.
 * Without a network, launching only shows the no-network toast and starts no activity. On Wi-Fi, a
 * download from the local test server ends in an install intent, and a resume broadcast reuses the
 * cached file. A package-added broadcast opens the installed app's launcher activity, and an
 * activity address either opens an installed app directly or hands off to a store. Helpers build
 * the ad, reach the connectivity manager and mark packages as installed, and Server.start must run
 * first so the loopback URLs answer.
 */
package com.prirara.sdk.download;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.prirara.sdk.ad.model.BannerAd;
import com.prirara.sdk.downloader.util.FileDownloadUtils;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.market.AppLauncher;
import com.prirara.sdk.report.AnalyticsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdClickTest {

    /**
     * The md5 of this URL, from FileDownloadUtils, names the cached APK file, so the path checks
     * below derive the expected name from it.
     */
    static final String APK = "http://127.0.0.1:18080/apk/puzzle.apk";

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    /**
     * Fixed icon and title plus the given package and addresses, converted with
     * AppLaunchInfo.fromDownloadAppInfo; tests pass an empty string for whichever address a case
     * does not use.
     */
    static AppLaunchInfo ad(String pkg, String addr, String activeAddr) {
        BannerAd item = new BannerAd();
        item.setIconUrl("http://127.0.0.1:18080/img/puzzle/icon_128_128");
        item.setTitle("拼图乐园");
        item.setPackageName(pkg);
        item.setAddr(addr);
        item.setActiveAddr(activeAddr);
        return AppLaunchInfo.fromDownloadAppInfo(item);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Only the package name is set; adding it to the shadow package manager makes code that
     * queries the PackageManager see the package as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aDownloadOnWifiLandsAndOffersTheInstallAndNoNetworkDownloadsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        // With no active network, launching must only raise the no-network toast, and the null
        // next-started-activity check proves no install was offered.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        AppLauncher.launch(activity, ad("com.example.puzzle", APK, ""), null);
        Server.await(() -> "未连接网络.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.getNextStartedActivity());

        // A connected Wi-Fi network is set so the second launch goes ahead with the download.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLauncher.launch(activity, ad("com.example.puzzle", APK, ""), null);
        // A one-element array lets the polling lambda keep the intent it read, because
        // getNextStartedActivity removes it from the queue.
        final Intent[] install = new Intent[1];
        Server.await(() -> (install[0] = app.getNextStartedActivity()) != null);
        Uri uri = install[0].getData();
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".magicfileprovider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install URI comes from a content provider whose authority is the package name plus
        // ".magicfileprovider", and its path ends in the md5-named APK.
        assertTrue(uri.getPath().endsWith("/apk/" + FileDownloadUtils.md5(APK) + ".apk"));
        // Polls until both the cache entry keyed by the URL and the download entry keyed by the
        // package can be queried.
        Server.await(() -> AnalyticsManager.queryApkCache(APK) != null
                && AnalyticsManager.queryDownload("com.example.puzzle") != null);
        String path = AnalyticsManager.queryApkCache(APK).getFilePath();
        assertTrue(path.endsWith("magic_download/apk/" + FileDownloadUtils.md5(APK) + ".apk"));
        assertTrue(new File(path).isFile());

        // The pause/error notification's broadcast resumes into the same file.
        Intent resume = new Intent(activity, com.prirara.sdk.receiver.DownloadReceiver.class)
                .putExtra("download_notification_id", 7)
                .putExtra("download_notification_param", ad("com.example.puzzle", APK, ""))
                .putExtra("download_save_dir", new File(path).getParent());
        // Resending the same ad with the cached file's directory must produce an install intent
        // with the identical URI, showing the resumed download writes to the same file name.
        activity.sendBroadcast(resume);
        Server.await(() -> (install[0] = app.getNextStartedActivity()) != null);
        assertEquals(uri, install[0].getData());

        // Once it is installed, the system's broadcast (no component named) opens the app.
        ComponentName main = new ComponentName("com.example.puzzle", "com.example.puzzle.Main");
        // Giving the activity a MAIN/LAUNCHER filter makes it resolvable as the package's launch
        // activity, so the package-added broadcast should start exactly this component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        Server.await(() -> (install[0] = app.getNextStartedActivity()) != null);
        assertEquals(main, install[0].getComponent());
    }

    @Test
    public void anInstalledAppOpensAndAMarketAddressOpensTheChannelsStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        install("com.example.farm");
        // For an installed package, an active address with the deeplink: prefix is opened with the
        // prefix removed and the intent is aimed at that package.
        AppLauncher.launch(activity, ad("com.example.farm", "", "deeplink:farm://open"), null);
        Intent open = app.getNextStartedActivity();
        assertEquals("com.example.farm", open.getPackage());
        assertEquals("farm://open", open.getDataString());

        install("com.tencent.android.qqdownloader");
        AppLauncher.launch(activity, ad("com.example.racing", "", "market://details?id=com.example.racing"), null);
        Intent store = app.getNextStartedActivity();
        assertEquals("com.tencent.android.qqdownloader", store.getPackage());
        assertEquals("market://details?id=com.example.racing", store.getDataString());
    }
}
