/*
 * Contract for receiving activity lifecycle events; only onCreate receives the Activity.
 */
package com.zeus.core.api.lifecycle;

import android.app.Activity;

public interface ILifecycle {
    void onCreate(Activity activity);

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();
}
