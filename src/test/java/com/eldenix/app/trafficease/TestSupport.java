/*
 * Starts at most one feed server for the test JVM, and gives tests a polling wait that runs
 * main-looper work.
 */
package com.eldenix.app.trafficease;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/**
 * The feed stand-in on 127.0.0.1:80 (the hosts file in surefire's argLine points the app's hosts
 * there), and a wait that runs the main looper while background work finishes.
 */
public class TestSupport {
    private static FeedServer server;

    /**
     * Synchronized with a null check, so every test class shares the first server, which is
     * started on the stubs/feed folder and port 80.
     */
    public static synchronized FeedServer feedServer() throws IOException {
        if (server == null) {
            server = FeedServer.start(new File("stubs/feed"), 80);
        }
        return server;
    }

    /**
     * Polls every 20 ms for up to about 10 seconds, idling the main looper before each check. An
     * exception from the condition propagates at once.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
