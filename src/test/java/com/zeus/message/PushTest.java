/*
 * Checks the notification permission prompt. With notifications disabled, SDK onCreate followed by
 * five seconds of main looper time creates the zeus_message channel and shows a dialog. After
 * cancel, the cached counter reads 2 and a later start opens no new dialog. Resetting the counter
 * to 0 lets the prompt return, and its confirm button opens the app's notification settings. An
 * activity that finishes before the delay passes gets no prompt.
 */
package com.zeus.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zeus.core.cache.ZeusCache;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.base.AresPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import support.NoOpInitListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Cache key of the counter that the test resets to 0 so that the prompt can show again.
     */
    private static final String COUNT = "message_cancel_notification_permission_count";

    /**
     * Runs onCreate, then advances the main looper five seconds so that the delayed check fires.
     * It returns the latest dialog, which is an earlier one when no new dialog opened.
     */
    private Dialog start(Activity activity) {
        AresSDK.getInstance().onCreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ShadowDialog.getLatestDialog();
    }

    private static int id(Context context, String name) {
        // Resolves a view ID by resource name in the app's package; gives 0 when there is no such
        // ID.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Test
    public void withNotificationsOffThePromptShowsOnceAndItsButtonsWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Makes the manager report notifications as disabled, the state in which the prompt is
        // expected.
        shadowOf(nm).setNotificationsEnabled(false);
        AresPlatform.getInstance().init(activity, new NoOpInitListener());

        Dialog prompt = start(activity);
        assertNotNull(nm.getNotificationChannel("zeus_message"));
        assertTrue(prompt.isShowing());
        assertEquals("推送没打开", ((TextView) prompt.findViewById(id(activity, "magic_tv_default_dialog_title"))).getText());
        TextView cancel = prompt.findViewById(id(activity, "magic_btn_default_dialog_cancel"));
        assertEquals("不要福利", cancel.getText());
        cancel.performClick();
        // With the counter at 2 the next start opens nothing, so the latest dialog is still this
        // prompt.
        assertEquals(2, ZeusCache.getInstance().getInt(COUNT));
        assertSame(prompt, start(activity));

        ZeusCache.getInstance().saveInt(COUNT, 0);
        Dialog again = start(activity);
        TextView confirm = again.findViewById(id(activity, "magic_btn_default_dialog_confirm"));
        assertEquals("前往开启", confirm.getText());
        confirm.performClick();
        // Confirm starts an activity whose action is the app notification settings screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        // An activity left before the delayed check gets no prompt.
        ZeusCache.getInstance().saveInt(COUNT, 0);
        AresSDK.getInstance().onCreate();
        // The activity finishes before the looper runs the delayed check, so no dialog is added
        // and the latest is still the earlier one.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
