// Stand-in for Huawei's HMSAgent (Huawei Mobile Services, not available here): init and destroy
// only log.
package com.huawei.android.hms.agent;

import android.app.Application;
import android.util.Log;

public class HMSAgent {

    public static void init(Application application) {
        Log.i("HMSAgent", "init " + application);
    }

    public static void destroy() {
        Log.i("HMSAgent", "destroy");
    }
}
