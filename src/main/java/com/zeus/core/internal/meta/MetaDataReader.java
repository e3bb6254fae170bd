/*
 * Holds the manifest's meta-data in a static bundle that init fills from the package manager;
 * before init, and when the manifest declares no meta-data, the bundle stays empty.
 */
package com.zeus.core.internal.meta;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data once; getMetaData is never null.
 */
public class MetaDataReader {

    private static Bundle metaData = new Bundle();

    public static void init(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The field is replaced only by a non-null bundle, so a manifest without meta-data
                // keeps the empty default.
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the empty bundle in place, so every setting reads as unset
            // instead of init failing.
            e.printStackTrace();
        }
    }

    public static Bundle getMetaData() {
        return metaData;
    }
}
