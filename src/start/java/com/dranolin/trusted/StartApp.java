/*
 * Setting trusted.api.url before Splash is built means every getClient call from then on builds
 * against the server's port. The test then pumps the main looper until Splash starts its next
 * activity.
 */
package com.dranolin.trusted;

import android.content.Intent;
import android.os.Looper;

import com.dranolin.trusted.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.file.Paths;

/**
 * The app's start here: runs the API stand-in from stubs/server, launches Splash (the manifest's
 * launcher activity) under Robolectric and prints the screen it opens.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Passes port 0 and reads the real port back from port(), so the run needs no fixed free
        // port.
        ApiServer server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent next = null;
        // Up to 500 rounds of idling the main looper and then sleeping 20 ms, about ten seconds,
        // so that replies posted back to the main thread can run.
        for (int i = 0; i < 500 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        server.stop();
    }
}
