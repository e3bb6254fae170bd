/*
 * Contract for a channel payment plugin. AresPlatform makes it by reflection, so it needs a public
 * no-argument constructor.
 */
package com.zeus.sdk.plugin.ifc;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;

/**
 * A channel's payment plugin.
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams payParams);

    void checkPay(AresPayListener listener);
}
