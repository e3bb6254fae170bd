package com.prirara.sdk.market;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an AppLaunchInfo from a parcel (a download notification's extra).
 */
final class AppLaunchInfoCreator implements Parcelable.Creator<AppLaunchInfo> {

    @Override
    public AppLaunchInfo createFromParcel(Parcel in) {
        // Reading is left to the AppLaunchInfo parcel constructor, which must read fields in the
        // order they were written.
        return new AppLaunchInfo(in);
    }

    @Override
    public AppLaunchInfo[] newArray(int size) {
        return new AppLaunchInfo[size];
    }
}
