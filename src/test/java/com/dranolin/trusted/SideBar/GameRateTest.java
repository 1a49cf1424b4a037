/*
 * Tests GameRate, which shows the server's payout rate for each bet type along with the user's
 * balance. On a failing server, the screen must hide its loader and show two support toasts, one
 * for the rates and one for the balance, without retrying. That holds whether the server answers
 * with errors or cannot be reached at all. endsInSupportToasts opens a fresh screen and waits for
 * exactly that end state.
 */
package com.dranolin.trusted.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dranolin.trusted.AppTest;
import com.dranolin.trusted.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class GameRateTest extends AppTest {

    @Test
    public void showsTheServersRatesAndBalance() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        GameRate screen = Robolectric.buildActivity(GameRate.class).setup().get();
        waitFor("the rates", () -> shown(screen.findViewById(R.id.content)));
        int[] ids = {R.id.single, R.id.jodi, R.id.singlePana, R.id.doublePana, R.id.triplePana, R.id.halfSangam, R.id.fullSangam};
        // These are the stub server's rates, listed in the same order as the ids above.
        String[] rates = {"10", "100", "150", "300", "1000", "1000", "10000"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rates[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }
        waitFor("the balance", () -> ((TextView) screen.findViewById(R.id.balance)).getText().toString().equals("500"));
    }

    @Test
    public void aFailingServerEndsInSupportToastsWithoutRetrying() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        AtomicInteger requests = serverErrors();
        endsInSupportToasts();
        settle(500);
        // At most one rates request and one balance request; any more would mean a retry.
        assertTrue("requests: " + requests.get(), requests.get() <= 2);

        // The second round restores the URL but stops the server, so the requests fail by
        // connection rather than with error responses, and the screen must end the same way.
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");
        server.stop();
        endsInSupportToasts();
    }

    /** Opens GameRate and waits for the loader to hide and for the rates' and the balance's support toasts. */
    private static void endsInSupportToasts() throws Exception {
        // Resetting first means the count of exactly 2 counts only this screen's toasts.
        ShadowToast.reset();
        GameRate screen = Robolectric.buildActivity(GameRate.class).setup().get();
        waitFor("the support toasts", () -> !shown(screen.findViewById(R.id.loader)) && ShadowToast.shownToastCount() == 2
                && "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
    }
}
