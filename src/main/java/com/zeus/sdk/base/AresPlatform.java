/*
 * Keeps one lazily made AresPlatform that hands init to AresSDK and routes pay and checkPay to a
 * pay plugin chosen on first use and then reused. The exit dialog is built from resources looked
 * up by name in the game's own package. The style, the layout and both button ids must therefore
 * exist there, or the button lookups find no view. Results of pay do not come back from these
 * methods but through the listeners the game gave at init or to checkPay.
 */
package com.zeus.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.zeus.core.ZeusSDK;
import com.zeus.core.monitor.ApiChecker;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;
import com.zeus.sdk.plugin.impl.DefaultPay;

/**
 * The game's entry to the SDK: init, pay (through the channel's pay plugin, settings plugin type
 * 1, else DefaultPay) and the exit dialog.
 */
public class AresPlatform {
    /**
     * The plugin type passed to ZeusSDK.getPlugin to get the pay class name.
     */
    private static final int PAY_PLUGIN_TYPE = 1;
    private static AresPlatform instance;

    private IPay pay;

    /**
     * synchronized so two threads asking at once still get one shared instance.
     */
    public static synchronized AresPlatform getInstance() {
        if (instance == null) {
            instance = new AresPlatform();
        }
        return instance;
    }

    public void init(Activity activity, AresInitListener listener) {
        AresSDK.getInstance().init(activity, listener);
    }

    /**
     * Picks the pay plugin once and keeps it for later calls. A null or empty name gives
     * DefaultPay. A class that cannot be found, made through its no-argument constructor or cast
     * to IPay also gives DefaultPay. synchronized so concurrent first calls make only one plugin.
     */
    private synchronized IPay pay() {
        if (pay == null) {
            String name = ZeusSDK.getInstance().getPlugin(PAY_PLUGIN_TYPE);
            try {
                pay = TextUtils.isEmpty(name) ? new DefaultPay() : (IPay) Class.forName(name).newInstance();
            } catch (Exception e) {
                pay = new DefaultPay();
            }
        }
        return pay;
    }

    /**
     * The result reaches the init listener's onPayResult (10 paid, 11 failed).
     */
    public void pay(Activity activity, PayParams payParams) {
        pay().pay(payParams);
    }

    public void checkPay(AresPayListener listener) {
        // Marks checkPay as called before handing the listener to the plugin.
        ApiChecker.getInstance().markCalled("checkPay");
        pay().checkPay(listener);
    }

    /**
     * Asks whether to leave the game: "yes" finishes the game's activity, "no" stays.
     */
    public void exitSDK() {
        final Activity activity = AresSDK.getInstance().getActivity();
        // With no current activity there is nothing to attach the dialog to, so it returns without
        // showing anything.
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, res(activity, "ares_exit_dialog_style", "style"));
        dialog.setContentView(res(activity, "ares_exit_default", "layout"));
        dialog.findViewById(res(activity, "ares_btn_exit_yes", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing the activity is the only exit step taken here; the dialog is dismissed
                // first so it is not left attached to a finishing window.
                activity.finish();
            }
        });
        dialog.findViewById(res(activity, "ares_btn_exit_no", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks a resource id up by name and type in the game's package; getIdentifier returns 0 when
     * no such resource exists.
     */
    private static int res(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
