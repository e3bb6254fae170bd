/*
 * Backs the tests. start copies stubs/server/data to a new temp folder and serves it on port
 * 18080, keeping the folder and the server in static fields, so it must run before put, events or
 * event. put overwrites a file in that copy to change the next answer. events rebuilds analytics
 * events from the posts the server recorded, and event waits for one by name. await advances the
 * main looper 20 ms, checks the condition, sleeps 20 ms of real time, and fails after 1000 rounds.
 */
package support;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in on the manifest's address, over a copy of stubs/server/data that a test may
 * change; the analytics events it was sent; and a wait that runs the main looper (its clock
 * moving with it) until a condition holds.
 */
public class Server {

    public static File root;
    public static StubServer server;

    public static StubServer start() throws IOException {
        final Path from = Paths.get("stubs/server/data");
        final Path to = Files.createTempDirectory("server");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a folder before its contents, so each directory exists before
            // files are copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        root = to.toFile();
        server = new StubServer(root, 18080);
        return server;
    }

    public static void put(String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static List<JSONObject> events() {
        List<JSONObject> events = new ArrayList<>();
        for (String post : Server.server.posts) {
            if (post.startsWith("/api/upload_analytics_event ")) {
                // Each post is the path, a space and the body; the body is everything after the
                // first space.
                JSONObject body = JSON.parseObject(post.substring(post.indexOf(' ') + 1));
                events.addAll(body.getJSONArray("events").toJavaList(JSONObject.class));
            }
        }
        return events;
    }

    public static JSONObject event(String name) throws Exception {
        Server.await(() -> find(name) != null);
        return find(name);
    }

    public static JSONObject find(String name) {
        JSONObject found = null;
        for (JSONObject e : events()) {
            // Keeps the last match, so a repeated name gives its most recent event.
            if (name.equals(e.getString("event_name"))) {
                found = e;
            }
        }
        return found;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // Looper time lets posted tasks run, and the sleep gives background threads real time;
            // 1000 rounds add up to at least 20 s of sleep.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
