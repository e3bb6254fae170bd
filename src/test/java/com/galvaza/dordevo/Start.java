package com.galvaza.dordevo;

import android.os.Looper;

import com.common.android.ad.AdHelper;
import com.common.android.analyticscenter.AnalyHelper;
import com.common.android.iap.IAPHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the server stand-in, lets Robolectric create the Application
 * (ProxyManager's start chain), then launches UnityPlayerActivity (create, start, resume) and runs
 * the main looper for a minute of the app's time, so answers arrive and the idle timer's
 * interstitial shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void server() throws Exception {
        // Serves the files under stubs/server/data on port 18080.
        new StubServer(new java.io.File("stubs/server/data"), 18080);
    }

    private static void run(int seconds) throws InterruptedException {
        // Each 100 ms of looper time also sleeps 20 ms of real time, so server answers from other
        // threads can land. run(60) is 600 steps, about 12 s of real time plus work.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // What the Unity game does first: it names the objects that hear the bridges' messages.
        AdHelper.getInstance().setGameObjName("AdManager");
        IAPHelper.getInstance().setGameObjName("IAPManager");
        AnalyHelper.getInstance().setGameObjName("AnalyticsManager");
        // A minute of app time covers the 30 s idle interstitial.
        run(60);
    }

    public static void main(String[] args) {
        // Exit code 0 when the test passed and 1 otherwise, for a command-line run.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }
}
