package com.zeus.sdk.tools;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.NetworkUtils;

/**
 * Helpers for the SDK's own code.
 */
public class InnerTools {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
    }
}
