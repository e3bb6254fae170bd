// Stand-in for the channel's billing service (the pay plugin that the setting ZEUS_PLUGIN_1 names;
// not available here): a purchase answers unpaid and no order is waiting. Only a test's own call
// sets `paid`, to have a purchase answer paid.
package com.zeus.sdk;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;
import com.zeus.sdk.tools.InnerTools;

public class YSDKPay implements IPay {

    public static boolean paid;

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams payParams) {
        AresSDK.getInstance().onResult(paid ? 10 : 11, InnerTools.getCallbackParams(payParams));
    }

    @Override
    public void checkPay(AresPayListener listener) {
        listener.onResult(11, "no order waiting");
    }
}
