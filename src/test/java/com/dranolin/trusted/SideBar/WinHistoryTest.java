/*
 * Drives the WinHistory activity under Robolectric and checks what it shows. The first test
 * expects one winning row with its market, points and status for the test user, then a no-data
 * view on a second screen built for another user. The second test starts with serverErrors in
 * place and expects the no-data view, no visible loader and at most two requests. It then points
 * the API URL at the local server and expects a pause and resume to bring up the list; once that
 * server is stopped, another resume must give the support toast. It reuses one controller, relying
 * on pause and resume to make the screen load again.
 */
package com.dranolin.trusted.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.AppTest;
import com.dranolin.trusted.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class WinHistoryTest extends AppTest {

    @Test
    public void showsTheUsersWinsAndNoDataForAUserWithout() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        BidsHistoryTest.placePendingBet();
        WinHistory screen = Robolectric.buildActivity(WinHistory.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.allMatches);
        waitFor("the wins", () -> list.getAdapter() != null && shown(screen.findViewById(R.id.contentLayout)));
        // Only one row is expected even after placePendingBet, so whatever that call adds is not
        // counted among the wins.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = BidsHistoryTest.bind(list.getAdapter(), list, 0);
        assertEquals("Closed Market (Single Digit)", text(row, R.id.marketName));
        assertEquals("10 Points", text(row, R.id.betAmount));
        assertEquals("Win", text(row, R.id.betStatus));

        // The second screen is built after the login changes, so it loads for this user; the
        // no-data wait passes only when this user has no wins.
        loggedIn("9000000000", "9000@demo", "demo-0000-0000-0001");
        WinHistory empty = Robolectric.buildActivity(WinHistory.class).setup().get();
        waitFor("the no-data view", () -> shown(empty.findViewById(R.id.nodata)));
    }

    @Test
    public void aFailingServerShowsNoDataWithoutRetryingAndAResumeShowsTheWins() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        AtomicInteger requests = serverErrors();
        ActivityController<WinHistory> controller = Robolectric.buildActivity(WinHistory.class).setup();
        WinHistory screen = controller.get();
        waitFor("the no-data view", () -> shown(screen.findViewById(R.id.nodata)) && !shown(screen.findViewById(R.id.loader)));
        // Waiting first gives any retry time to arrive, so the count below catches a screen that
        // keeps asking after an error.
        settle(500);
        assertTrue("requests: " + requests.get(), requests.get() <= 2);

        // The resume below loads from the URL set here; the wins are expected only once it points
        // at the running local server.
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");
        controller.pause().resume();
        RecyclerView list = screen.findViewById(R.id.allMatches);
        waitFor("the wins", () -> list.getAdapter() != null);
        assertTrue(shown(list));
        assertFalse(shown(screen.findViewById(R.id.nodata)));

        server.stop();
        // Clearing earlier toasts keeps the wait below from matching a toast that was shown before
        // the server was stopped.
        ShadowToast.reset();
        controller.pause().resume();
        waitFor("the balance's support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
    }
}
