/*
 * A single Robolectric test of analytics events posted to the local server. It covers the launch
 * event from application start, a second launch counting 2, an ad show event, a login failure with
 * its JSON detail, and level starts where an invalid name is refused. It then makes the upload
 * endpoint answer with an error body and checks the next event is still posted. Finally it
 * switches the answer to success and flushes until that event has been posted a second time.
 */
package com.zeus.analytics;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.analytics.event.engine.AnalyticsEngine;
import com.zeus.sdk.AresAnalyticsAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Server;

import static support.Server.event;
import static support.Server.events;
import static support.Server.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void server() throws Exception {
        Server.start();
    }

    @Test
    public void launchAdAndUserEventsReachTheServerAndBadStagesAreRefused() throws Exception {
        // The launch event already reached the server during application start, with a count of
        // "1".
        JSONObject launch = event("launch");
        assertEquals("1", launch.getString("event_times"));
        assertEquals("desktop", launch.getString("start_from"));
        assertEquals("play", launch.getString("category"));
        assertEquals("ysdk", launch.getString("channel"));

        ZeusAnalytics.getInstance().launcher(LaunchType.DESKTOP);
        // Polls until a launch event with event_times "2" is found.
        Server.await(() -> "2".equals(find("launch").getString("event_times")));

        // One test: the engine and AnalyticsManager are process singletons.
        AdEvent ad = new AdEvent();
        ad.setAdPlatform("adhermes");
        ad.setAdType("banner");
        ad.setAdEvent(AdEvent.AdEventType.SHOW);
        ad.setTarget("com.example.game");
        ZeusAnalytics.getInstance().adEvent(ad);
        UserEvent user = new UserEvent();
        user.setEventType(UserEvent.UserEventType.LOGIN_FAILED);
        user.setDetail("{\"code\":205}");
        ZeusAnalytics.getInstance().userEvent(user);
        // This first name must be refused; the loop below checks that no posted event carries it.
        AresAnalyticsAgent.startLevel("bad level!");
        AresAnalyticsAgent.startLevel("level_1");

        JSONObject shown = event("ad_show");
        assertEquals("ad", shown.getString("category"));
        assertEquals("adhermes", shown.getString("ad_plat"));
        assertEquals("banner", shown.getString("ad_type"));
        assertEquals("com.example.game", shown.getString("event_target"));
        // An ad position that was never set is sent as an empty string.
        assertEquals("", shown.getString("ad_pos_id"));
        JSONObject failed = event("login_failed");
        assertEquals("user", failed.getString("category"));
        assertEquals("{\"code\":205}", failed.getString("detail"));
        assertEquals("level_1", event("stage_start").getString("stage_segment"));
        for (JSONObject e : events()) {
            assertFalse("bad level!".equals(e.getString("stage_segment")));
        }

        // An error body keeps the events: they go again with the next send.
        Server.put("api/upload_analytics_event", "{\"success\":false,\"message\":\"busy\"}");
        // The upload path now answers with success false, yet this event must still be posted.
        AresAnalyticsAgent.startLevel("level_2");
        Server.await(() -> Server.server.posts.stream().anyMatch(p -> p.contains("level_2")));
        Server.put("api/upload_analytics_event", "{\"success\":true,\"message\":\"ok\",\"data\":null}");
        // Each poll flushes again; two posts that mention level_2 show the failed batch was kept
        // and sent once more.
        Server.await(() -> {
            AnalyticsEngine.getInstance().flush();
            return Server.server.posts.stream().filter(p -> p.contains("level_2")).count() == 2;
        });
    }
}
