/*
 * Robolectric test of a download launched on the default, non-Wi-Fi network. The launcher shows a
 * dialog, and the button looked up by the name magic_btn_default_dialog_cancel carries the
 * automatic WLAN download label; clicking it creates a task record. Setting the shadow
 * connectivity to connected Wi-Fi and sending CONNECTIVITY_ACTION lets that task run. The run ends
 * in an install intent for the md5-named APK and an empty task list. It reuses the URL and helpers
 * from AdClickTest and needs the local server started first.
 */
package com.prirara.sdk.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.prirara.sdk.downloader.util.FileDownloadUtils;
import com.prirara.sdk.market.AppLauncher;
import com.prirara.sdk.report.AnalyticsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import support.Server;

import static com.prirara.sdk.download.AdClickTest.APK;
import static com.prirara.sdk.download.AdClickTest.ad;
import static com.prirara.sdk.download.AdClickTest.connectivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Its own process: the downloader's network receiver is registered once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class WlanDownloadTest {

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Test
    public void onAMobileNetworkTheDownloadWaitsForWifi() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        AppLauncher.launch(activity, ad("com.example.puzzle", APK, ""), null);
        // The dialog appears asynchronously, so the test polls until the latest dialog exists and
        // is showing.
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button id is resolved by resource name at run time through getIdentifier.
        TextView wlan = dialog.findViewById(activity.getResources().getIdentifier("magic_btn_default_dialog_cancel",
                "id", activity.getPackageName()));
        assertEquals("wlan自动下载", wlan.getText());
        wlan.performClick();
        Server.await(() -> AnalyticsManager.queryTask("com.example.puzzle") != null);

        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The active network is switched before the broadcast so the receiver sees Wi-Fi when it
        // runs.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final Intent[] install = new Intent[1];
        Server.await(() -> (install[0] = app.getNextStartedActivity()) != null);
        assertTrue(install[0].getData().getPath().endsWith("/apk/" + FileDownloadUtils.md5(APK) + ".apk"));
        // Waiting for an empty task list after the install intent shows the finished task is
        // removed.
        Server.await(() -> AnalyticsManager.getAllTasks().isEmpty());
    }
}
