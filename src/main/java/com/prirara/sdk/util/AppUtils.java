package com.prirara.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.prirara.sdk.market.AppLaunchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about this app and the installed ones, and starting them.
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppLabel(Context context) {
        // String.valueOf turns a null label into the text "null".
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static long getVersionCode(Context context) {
        try {
            // versionCode is an int widened to long; 0 means the package could not be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when another build of the same app is installed: a package that extends the ad's
     * package name with a suffix, or that the ad's package name extends.
     */
    public static boolean hasSimilarPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            String installed = info.packageName;
            // The dot is required: for com.a, an installed com.a.lite matches but com.ab does not,
            // and com.a itself does not.
            if (installed.startsWith(packageName + ".") || packageName.startsWith(installed + ".")) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getInstalledUserPackages(Context context) {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Keeps only non-system apps; entries without applicationInfo are skipped.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * The intent that opens the app: the uri inside that app when one is given, else its launcher.
     */
    public static Intent buildLaunchIntent(Context context, String packageName, String uri) {
        Intent intent;
        if (!TextUtils.isEmpty(uri)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // The uri intent is limited to that package, so no other app answers it.
            intent.setPackage(packageName);
        } else {
            // May be null when the package is not installed or has no launcher entry.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        // Starting an activity from a context that is not an activity needs a new task.
        if (intent != null && !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launchApp(Context context, String packageName, String uri) {
        Intent intent = buildLaunchIntent(context, packageName, uri);
        // Nothing starts when no intent could be built.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the ad's "hiapplink:" address in the app store that handles it.
     */
    public static void openAppLink(Activity activity, AppLaunchInfo info) {
        // An empty actionUrl opens nothing.
        if (!TextUtils.isEmpty(info.actionUrl)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.actionUrl)));
        }
    }
}
