/*
 * Tests the Help screen, which loads a help text and a video link from the server and opens the
 * link with a VIEW intent when the video button is tapped. The open helper logs in with a given
 * key and waits until the text is shown. One test starts a second stub server from an edited copy
 * of the seed data to check that a video link of "null" opens nothing. The failure test repeats
 * GameRate's pattern: two support toasts and no retry, first with error responses and then with
 * the server stopped.
 */
package com.dranolin.trusted.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dranolin.trusted.AppTest;
import com.dranolin.trusted.R;
import com.dranolin.trusted.stub.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class HelpTest extends AppTest {
    /**
     * The help text the stub server returns for its help entry.
     */
    private static final String TEXT = "How to add points: open Wallet, tap Add Points and pay by UPI.";

    @Test
    public void showsTheHelpTextAndTheVideoButtonOpensTheLink() throws Exception {
        Help screen = open(KEY);
        screen.findViewById(R.id.videoButton).performClick();
        Intent video = waitForStart(screen);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://localhost/help/add-points.mp4", video.getDataString());
    }

    @Test
    public void videoButtonOpensNothingWhenTheServerSendsNull() throws Exception {
        // A server whose first help entry has the video link "null"; its only user is the demo user.
        server.stop();
        // The seed file is read from a path relative to the working directory. Only the first help
        // entry's link is changed, and the edited copy is written to a temporary file.
        JsonObject seed = new Gson().fromJson(Files.readString(Paths.get("stubs/server/data.json")), JsonObject.class);
        seed.getAsJsonArray("help").get(0).getAsJsonObject().addProperty("video_link", "null");
        Path data = Files.createTempFile("trusted-help", ".json");
        Files.writeString(data, seed.toString());
        // Port 0 lets the server take any free port; the app is then pointed at that port.
        server = ApiServer.start(0, data);
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");

        Help screen = open("demo-0000-0000-0001");
        screen.findViewById(R.id.videoButton).performClick();
        // A link of "null" makes the button start nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailingServerEndsInSupportToastsWithoutRetrying() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        AtomicInteger requests = serverErrors();
        endsInSupportToasts();
        settle(500);
        // At most one text request and one balance request; any more would mean a retry.
        assertTrue("requests: " + requests.get(), requests.get() <= 2);

        // With the URL restored but the server stopped, the requests fail by connection instead of
        // with error responses.
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");
        server.stop();
        endsInSupportToasts();
    }

    /** Opens Help and waits for the loader to hide and for the text's and the balance's support toasts. */
    private static void endsInSupportToasts() throws Exception {
        // Resetting first means the count of exactly 2 counts only this screen's toasts.
        ShadowToast.reset();
        Help screen = Robolectric.buildActivity(Help.class).setup().get();
        waitFor("the support toasts", () -> !shown(screen.findViewById(R.id.loader)) && ShadowToast.shownToastCount() == 2
                && "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens Help for the user with the key and waits for the server's text. */
    private Help open(String key) throws Exception {
        // The mobile and password are always the test user's; only the key varies, and the
        // videoButtonOpensNothingWhenTheServerSendsNull test passes the demo key.
        loggedIn(MOBILE, PASSWORD, key);
        Help screen = Robolectric.buildActivity(Help.class).setup().get();
        TextView text = screen.findViewById(R.id.helpText);
        waitFor("the help text", () -> shown(screen.findViewById(R.id.content)));
        assertEquals(TEXT, text.getText().toString());
        return screen;
    }
}
