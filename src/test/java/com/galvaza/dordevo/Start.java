package com.galvaza.dordevo;

import android.os.Looper;
import android.util.Log;

import com.zeus.core.api.ZeusConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the server stand-in, lets Robolectric create the Application
 * (and so ProxyManager's start chain), then runs the main looper so answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void server() throws Exception {
        new StubServer(new java.io.File("stubs/server/data"), 18080);
    }

    @Test
    public void start() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Log.i("Start", "show_hermes_ad=" + ZeusConfig.getInstance().getBoolean("show_hermes_ad"));
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }
}
