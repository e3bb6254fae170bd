/*
 * Gives the game platform services through one held Activity: dialogs and toasts, store and web
 * links, asset counts, screen density and size class, the media scanner, mail and share intents.
 * setup must run before getInstance returns anything. Every activity launch goes through start, so
 * a missing handler app only logs a warning. Pictures given as bytes are first written to a file
 * under the cache folder. The app's file provider then turns the file into a content address, and
 * the intent grants the receiver read access to it.
 */
package com.common.android.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's system functions: dialogs, toasts, links, the app store, assets, screen and network
 * facts, the media scanner, mail and sharing.
 */
public class SystemFunction {
    private static final String TAG = "SystemFunction";
    /**
     * Replaced by each setup call; getInstance returns whatever the last setup stored.
     */
    private static SystemFunction instance;

    private final Activity activity;
    /**
     * True by default, so rateUs shows its dialog until setNeedRateUsDlg(false) is called.
     */
    private boolean needRateUsDlg = true;
    /**
     * Kept so dismissRateUs can close the last dialog rateUs showed; null until rateUs shows one.
     */
    private AlertDialog rateUsDialog;

    private SystemFunction(Activity activity) {
        this.activity = activity;
    }

    public static void setup(Activity activity, int platformCode) {
        instance = new SystemFunction(activity);
    }

    /**
     * Null before setup.
     */
    public static SystemFunction getInstance() {
        return instance;
    }

    /**
     * Every launch in this class goes through here: when no installed app handles the intent,
     * ActivityNotFoundException is caught and only a warning is logged, so callers see no error.
     */
    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent);
        }
    }

    public void popAlertDialog(String text) {
        // A null listener on OK means the button only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    public void setNeedRateUsDlg(boolean need) {
        needRateUsDlg = need;
    }

    /**
     * Asks the player to rate the game (or, without the dialog, opens the store page at once).
     */
    public void rateUs() {
        // With the dialog turned off, the store opens at once and no dialog is kept for
        // dismissRateUs.
        if (!needRateUsDlg) {
            rate();
            return;
        }
        // The positive button opens the store through rate; the negative one has no listener and
        // only closes the dialog.
        rateUsDialog = new AlertDialog.Builder(activity).setMessage("喜欢这个游戏吗？给我们评个分吧！")
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate();
                    }
                })
                .setNegativeButton("以后再说", null).show();
    }

    private void rate() {
        SdkTools.gotoMarket(null);
    }

    public void dismissRateUs() {
        // The null check covers calls made before rateUs ever showed a dialog, or while the dialog
        // is turned off.
        if (rateUsDialog != null && rateUsDialog.isShowing()) {
            rateUsDialog.dismiss();
        }
    }

    public boolean isRate() {
        // Reads the "rated" flag from the shared cache; nothing in this class writes it.
        return ZeusCache.getInstance().getBoolean("rated");
    }

    public void openUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void makeToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * How many entries the assets folder holds, -1 when it cannot be read.
     */
    public int listAssetFiles(String path) {
        try {
            // list returns the names directly inside the folder, so only entries one level down
            // are counted.
            return activity.getAssets().list(path).length;
        } catch (IOException e) {
            return -1;
        }
    }

    public float densityScale() {
        return activity.getResources().getDisplayMetrics().density;
    }

    /**
     * The store page of a package name, or the store address given.
     */
    public void go2MarketDetail(String app) {
        openUrl(app.contains(":") ? app : "market://details?id=" + app);
    }

    public boolean isTablet() {
        // The masked size class is compared as a number, so large and xlarge screens both count as
        // tablets.
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void refreshDCIM(String path) {
        // Asks the media scanner to index the file so galleries list it; no mime types and no
        // completion callback are given.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }

    public boolean checkNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(activity);
    }

    /**
     * Ends the game's session: its activity finishes.
     */
    public void endSession() {
        activity.finish();
    }

    public String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public void sendMailByIntent(String mail, String subject) {
        // The mailto address fixes the recipient, and only mail apps answer ACTION_SENDTO.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(intent);
    }

    /**
     * A file shared from this app: a content:// address of the app's file provider.
     */
    private Uri share(File file) {
        // The authority is the package name plus ".magicfileprovider"; it must match a provider
        // declared for the app whose paths cover the file, or getUriForFile fails.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".magicfileprovider", file);
    }

    private File save(byte[] data, String name) {
        // Each save under the same name writes the same file. For example, every image share
        // writes cache/magic_download/share/share.png, so a later share replaces the earlier file.
        File file = new File(activity.getCacheDir(), "magic_download" + File.separator + "share" + File.separator + name);
        // Creates the share folder on first use; mkdirs does nothing when it already exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + file + ": " + e);
        }
        return file;
    }

    private void send(String type, Uri stream, String text, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The text goes into both the standard extra and "sms_body", so messaging apps that read
        // the latter also get it.
        intent.putExtra("sms_body", text);
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        // Without this flag the receiving app could not read the content address from the file
        // provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null package leaves the choice of app to the system. Otherwise only that app is
        // targeted, and if it is not installed, start just logs.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        start(intent);
    }

    public void sendImageToMessage(String msg, byte[] data) {
        send("image/png", share(save(data, "share.png")), msg, null);
    }

    public void sendVideoToMessage(String msg, String path) {
        // The video is shared from its own path and is not copied, so the path must lie inside a
        // folder the file provider exposes.
        send("video/*", share(new File(path)), msg, null);
    }

    public void sendImageToTwitter(String msg, byte[] data) {
        // The package name pins the intent to one app instead of showing a chooser.
        send("image/png", share(save(data, "share.png")), msg, "com.twitter.android");
    }

    public void sendImageToInstagram(String msg, byte[] data) {
        send("image/png", share(save(data, "share.png")), msg, "com.instagram.android");
    }

    public void sendImageToFacebook(String msg, byte[] data) {
        send("image/png", share(save(data, "share.png")), msg, "com.facebook.katana");
    }

    public void sendVideoToFacebook(String msg, String path) {
        send("video/*", share(new File(path)), msg, "com.facebook.katana");
    }

    private void email(String receiver, String subject, Uri stream) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // EXTRA_EMAIL takes an array of addresses; here it holds the one receiver.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    public void sendEmailAndFilePic(String receiver, String subject, byte[] data) {
        // Bytes are written to mail.png in the share folder, apart from the share.png used by the
        // share methods.
        email(receiver, subject, share(save(data, "mail.png")));
    }

    public void sendEmailAndFilePic(String receiver, String subject, String fileName) {
        // The named file is attached in place and must be reachable through the file provider.
        email(receiver, subject, share(new File(fileName)));
    }

    /**
     * The picture is an asset of the game; it is copied out to be attached.
     */
    public void sendEmailAndAssetPic(String receiver, String subject, String fileName) {
        try (InputStream in = activity.getAssets().open(fileName)) {
            // available() is taken as the size of the whole asset. The loop keeps reading until
            // that many bytes arrive or the stream ends, since one read may return fewer.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // A negative count means the stream ended, and reading stops there.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // A missing or unreadable asset is caught below and only logged, and then no mail is
            // started.
            sendEmailAndFilePic(receiver, subject, data);
        } catch (IOException e) {
            Log.w(TAG, "no asset " + fileName + ": " + e);
        }
    }
}
