/*
 * Tests BidsHistory, which lists the logged-in user's bets through PlayedMatchAdapter and shows
 * the wallet balance. It covers the listed bets with their labels, the no-data view for a user
 * without bets, and a failing server, which must show no data without retrying and recover on
 * resume. It also checks the status labels and colours directly on the adapter. The package-level
 * helpers placePendingBet and bind are shared with other tests; bind idles the main looper so the
 * adapter's posted work has run before its row is read.
 */
package com.dranolin.trusted.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.AppTest;
import com.dranolin.trusted.PojoClass.BetLivePojo;
import com.dranolin.trusted.PojoClass.PlayedMatchData;
import com.dranolin.trusted.R;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BidsHistoryTest extends AppTest {

    @Test
    public void showsTheUsersBetsAndNoDataForAUserWithout() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        // Adds a pending bet, so the list holds the test user's existing won bet plus this new
        // one.
        placePendingBet();
        BidsHistory screen = Robolectric.buildActivity(BidsHistory.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.allMatches);
        waitFor("the bets", () -> list.getAdapter() != null && shown(screen.findViewById(R.id.contentLayout)));
        assertEquals(2, list.getAdapter().getItemCount());
        View won = bind(list.getAdapter(), list, 0);
        assertEquals("Closed Market (Single Digit)", text(won, R.id.marketName));
        assertEquals("Win", text(won, R.id.betStatus));
        View pending = bind(list.getAdapter(), list, 1);
        assertEquals("Open Market (Jodi Digit)", text(pending, R.id.marketName));
        assertEquals("Digit : 42", text(pending, R.id.betDigit));
        assertEquals("Result Pending", text(pending, R.id.betStatus));
        // 450 is the starting balance of 500 less the 50-point bet placed above.
        waitFor("the balance", () -> ((TextView) screen.findViewById(R.id.walletP)).getText().toString().equals("450"));

        // The demo user has no bets, so the second screen should show the no-data view.
        loggedIn("9000000000", "9000@demo", "demo-0000-0000-0001");
        BidsHistory empty = Robolectric.buildActivity(BidsHistory.class).setup().get();
        waitFor("the no-data view", () -> shown(empty.findViewById(R.id.nodata)));
    }

    @Test
    public void aFailingServerShowsNoDataWithoutRetryingAndAResumeShowsTheBets() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        AtomicInteger requests = serverErrors();
        ActivityController<BidsHistory> controller = Robolectric.buildActivity(BidsHistory.class).setup();
        BidsHistory screen = controller.get();
        waitFor("the no-data view", () -> shown(screen.findViewById(R.id.nodata)) && !shown(screen.findViewById(R.id.loader)));
        settle(500);
        // The screen may send its bets and balance requests once each, but a count above 2 would
        // mean it retried.
        assertTrue("requests: " + requests.get(), requests.get() <= 2);

        // Pointing the API base URL back at the stub server lets the resumed screen load again;
        // the resume fetches the bets once more.
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");
        controller.pause().resume();
        RecyclerView list = screen.findViewById(R.id.allMatches);
        waitFor("the bets", () -> list.getAdapter() != null);
        assertTrue(shown(list));
        assertFalse(shown(screen.findViewById(R.id.nodata)));

        // Stopping the server makes the next balance request fail, and resetting the toasts means
        // the wait can only be satisfied by the toast shown after this resume.
        server.stop();
        ShadowToast.reset();
        controller.pause().resume();
        waitFor("the balance's support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void statusesHaveTheirLabelsAndColours() {
        ArrayList<PlayedMatchData> bets = new ArrayList<>();
        for (String status : new String[]{"pending", "win", "loose"}) {
            // Each row is built from JSON with only the status and the bet type, which is enough
            // for the adapter to choose a label and a colour.
            bets.add(new Gson().fromJson("{\"bet_status\":\"" + status + "\",\"market_bet_type\":\"open\"}", PlayedMatchData.class));
        }
        PlayedMatchAdapter adapter = new PlayedMatchAdapter(context(), bets);
        FrameLayout parent = new FrameLayout(context());
        String[] labels = {"Result Pending", "Win", "Loose"};
        int[] colours = {R.color.pending, R.color.success, R.color.failure};
        for (int i = 0; i < labels.length; i++) {
            TextView status = bind(adapter, parent, i).findViewById(R.id.betStatus);
            assertEquals(labels[i], status.getText().toString());
            // The expected colour is resolved through the same context, so the test compares real
            // colour values rather than resource ids.
            assertEquals(context().getColor(colours[i]), status.getCurrentTextColor());
        }
    }

    /** Places a 50-point jodi bet for the test user through the app's API, as BetLive does. */
    static void placePendingBet() throws Exception {
        // The call is synchronous through execute(), so the bet already exists on the server
        // before any screen is opened; the status must be the string "true".
        BetLivePojo answer = ApiClient.getClient().create(ApiService.class).placeBet("Open Market", "jodi", "Jodi Digit",
                "", "", "42", "50", "450", KEY, "", "").execute().body();
        assertEquals("true", answer.getStatus());
    }

    /** Creates and binds the row at the position; the adapter fills it on the next looper pass. */
    static View bind(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        // View type 0 is passed because the adapter's rows are built the same way for every
        // position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        shadowOf(Looper.getMainLooper()).idle();
        return holder.itemView;
    }
}
