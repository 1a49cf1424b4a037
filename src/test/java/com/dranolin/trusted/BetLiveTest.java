/*
 * Drives the three bet screens against the seeded server. Each test starts a screen with the
 * extras of its market and waits for the test user's 500-point balance. It then fills the inputs,
 * clicks submit and waits until the balance drops by the stake and the played list holds exactly
 * one row. Validation tests read the error text set on the digit or points input, and session
 * tests check which radio buttons the server's time leaves visible.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Bets on the test user's 500 points: BetLive, BetLiveHalfSangam and BetLiveFullSangam. */
public class BetLiveTest extends AppTest {

    @Test
    public void singleDigitBetIsRecordedAndBalanceAndListRefresh() throws Exception {
        BetLive bet = betLive("Single Digit", "Open Market");
        submit(bet, "5", "50");
        // 450 is the starting 500 less the stake of 50; the row must show the digit, the open
        // session and the market with its play type.
        View row = placed(bet, R.id.balanceView, "450", R.id.recyclerView);
        assertEquals("Bet placed successfully", ShadowToast.getTextOfLatestToast());
        assertRow(row, "Digit : 5", "Session : Open", "Open Market (Single Digit)");
        assertEquals("50 Points", text(row, R.id.betAmount));
    }

    @Test
    public void halfSangamBetIsSentAsPanelDashDigit() throws Exception {
        // The Half Sangam screen uses its own view ids, so its balance id is passed in.
        BetLiveHalfSangam bet = open(BetLiveHalfSangam.class, "Half Sangam", "Open Market", R.id.Balance);
        // On Open Market both cut-offs lie ahead, so the open session ends up checked once the
        // server's time has been handled.
        waitFor("the sessions", () -> ((RadioButton) bet.findViewById(R.id.OpenRadioButton)).isChecked());
        fill(bet, R.id.Panel, "123", R.id.Digit, "4", R.id.Points, "20");
        bet.findViewById(R.id.Submit).performClick();
        // Panel and digit are expected joined by a dash, so 123 and 4 become 123-4, and 500 less
        // 20 leaves 480.
        assertRow(placed(bet, R.id.Balance, "480", R.id.PlayedList), "Digit : 123-4", "Session : Open",
                "Open Market (Half Sangam)");
    }

    @Test
    public void halfSangamCloseBetIsTakenAfterTheOpenTime() throws Exception {
        BetLiveHalfSangam bet = open(BetLiveHalfSangam.class, "Half Sangam", "Close Market", R.id.Balance);
        // Close Market's 00:00 open time has already passed, so only the close session can end up
        // checked.
        waitFor("the close session", () -> ((RadioButton) bet.findViewById(R.id.CloseRadioButton)).isChecked());
        fill(bet, R.id.Panel, "456", R.id.Digit, "7", R.id.Points, "20");
        bet.findViewById(R.id.Submit).performClick();
        assertRow(placed(bet, R.id.Balance, "480", R.id.PlayedList), "Digit : 456-7", "Session : Close",
                "Close Market (Half Sangam)");
    }

    /** A failing server gets each screen's opening requests once; a failed time request closes the screen. */
    @Test
    public void failingServerIsNotAskedAgainAndAgain() throws Exception {
        // The login is stored and the failing server is set before any screen starts, so every
        // opening request gets HTTP 500.
        loggedIn(MOBILE, PASSWORD, KEY);
        AtomicInteger requests = serverErrors();
        BetLive bet = start(BetLive.class, "Single Digit", "Open Market");
        BetLiveHalfSangam half = start(BetLiveHalfSangam.class, "Half Sangam", "Open Market");
        start(BetLiveFullSangam.class, "Full Sangam", "Open Market");
        waitFor("the screens to close", () -> bet.isFinishing() && half.isFinishing());
        // The extra half second gives any retries time to arrive, so a screen that kept asking
        // would push the count past eight (three requests each for two screens and two for full
        // sangam).
        settle(500);
        assertEquals("Please Contact Customer Support", ShadowToast.getTextOfLatestToast());
        // time, balance and played list for BetLive and BetLiveHalfSangam; balance and list for full sangam
        assertTrue(requests.get() + " requests", requests.get() <= 8);
    }

    @Test
    public void fullSangamBetIsSentAsOpenDashClose() throws Exception {
        BetLiveFullSangam bet = open(BetLiveFullSangam.class, "Full Sangam", "Open Market", R.id.balance_text);
        // Full sangam takes an open and a close panel; 123 and 456 are expected as 123-456 with an
        // empty session, and 500 less 30 leaves 470.
        fill(bet, R.id.open_panel_input, "123", R.id.close_panel_input, "456", R.id.points_input, "30");
        bet.findViewById(R.id.submit_button).performClick();
        assertRow(placed(bet, R.id.balance_text, "470", R.id.played_matches_list), "Digit : 123-456", "",
                "Open Market (Full Sangam)");
    }

    @Test
    public void singleDigitRules() throws Exception {
        BetLive bet = betLive("Single Digit", "Open Market");
        // An empty digit and a letter are each rejected before a valid digit 7 goes through and
        // leaves 490.
        assertRejected(bet, "", "Enter Bet Digit");
        assertRejected(bet, "a", "Only Number Allowed");
        submit(bet, "7", "10");
        placed(bet, R.id.balanceView, "490", R.id.recyclerView);
    }

    @Test
    public void jodiRules() throws Exception {
        BetLive bet = betLive("Jodi Digit", "Open Market");
        // Jodi hides the session group entirely; a single digit 4 is rejected and the two digits
        // 45 are accepted.
        assertFalse(shown(bet.findViewById(R.id.sessionGroup)));
        assertRejected(bet, "4", "Enter Valid Jodi");
        submit(bet, "45", "10");
        placed(bet, R.id.balanceView, "490", R.id.recyclerView);
    }

    @Test
    public void singlePannaRules() throws Exception {
        BetLive bet = betLive("Single Panna", "Open Market");
        // Rejects 112, which repeats a digit, and the two-digit 12; accepts 123.
        assertRejected(bet, "112", "Enter Valid Single Panna");
        assertRejected(bet, "12", "Enter Valid Single Panna");
        submit(bet, "123", "10");
        placed(bet, R.id.balanceView, "490", R.id.recyclerView);
    }

    @Test
    public void doublePannaRules() throws Exception {
        BetLive bet = betLive("Double Panna", "Open Market");
        // Rejects the all-distinct 123, the all-same 111 and the two-digit 11; only 112 passes.
        assertRejected(bet, "123", "Enter Valid Double Panna");
        assertRejected(bet, "111", "Enter Valid Double Panna");
        assertRejected(bet, "11", "Enter Valid Double Panna");
        submit(bet, "112", "10");
        placed(bet, R.id.balanceView, "490", R.id.recyclerView);
    }

    @Test
    public void triplePannaRules() throws Exception {
        BetLive bet = betLive("Triple Panna", "Open Market");
        // Only 111 passes; 112 and the two-digit 11 are rejected.
        assertRejected(bet, "112", "Enter Valid Triple Panna");
        assertRejected(bet, "11", "Enter Valid Triple Panna");
        submit(bet, "111", "10");
        placed(bet, R.id.balanceView, "490", R.id.recyclerView);
    }

    @Test
    public void pointsMustBeAtLeastTenAndWithinTheBalance() throws Exception {
        BetLive bet = betLive("Single Digit", "Open Market");
        TextView points = bet.findViewById(R.id.pointsInput);
        // 9 is under the 10-point minimum and 501 is more than the 500 balance; exactly 500 is
        // allowed and leaves 0.
        submit(bet, "5", "9");
        assertEquals("Minimum Bet is 10 Points", points.getError().toString());
        submit(bet, "5", "501");
        assertEquals("Insufficient Points, Please Recharge", points.getError().toString());
        submit(bet, "5", "500");
        placed(bet, R.id.balanceView, "0", R.id.recyclerView);
    }

    /** Before the open time both sessions, before the close time only close, after it the closed dialog. */
    @Test
    public void sessionChoiceFollowsTheServersTime() throws Exception {
        // Open Market shows both radios and checks open by default.
        BetLive bet = betLive("Single Panna", "Open Market");
        assertTrue(shown(bet.findViewById(R.id.openRadio)) && shown(bet.findViewById(R.id.closeRadio)));
        assertTrue(((RadioButton) bet.findViewById(R.id.openRadio)).isChecked());

        // Close Market hides open and checks close.
        bet = betLive("Single Panna", "Close Market");
        assertFalse(shown(bet.findViewById(R.id.openRadio)));
        assertTrue(((RadioButton) bet.findViewById(R.id.closeRadio)).isChecked());

        // Closed Market's cut-offs have both passed, so neither radio shows and the closed dialog
        // appears; its okay button must dismiss it.
        bet = betLive("Single Panna", "Closed Market");
        assertFalse(shown(bet.findViewById(R.id.openRadio)) || shown(bet.findViewById(R.id.closeRadio)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okayBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Repeats the times of AppTest's seeded markets so that the extras match what the server
     * holds; Disabled Market is absent, so start fails for it.
     */
    private static final String[][] MARKETS = {{"Open Market", "23:59", "23:59"}, {"Close Market", "00:00", "23:59"},
            {"Closed Market", "00:00", "00:00"}};

    /** Opens BetLive once the balance and the server's session choice show. */
    private BetLive betLive(String playType, String market) throws Exception {
        BetLive bet = open(BetLive.class, playType, market, R.id.balanceView);
        // The third alternative covers the closed case, where no radio shows and the submit button
        // is hidden.
        waitFor("the session choice", () -> shown(bet.findViewById(R.id.openRadio))
                || shown(bet.findViewById(R.id.closeRadio)) || !shown(bet.findViewById(R.id.submitButton)));
        return bet;
    }

    /** Opens a bet screen as SelectBidType does and waits for the balance from the server. */
    private <T extends Activity> T open(Class<T> screen, String playType, String market, int balanceId)
            throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        T bet = start(screen, playType, market);
        // The balance "500" only comes from the server, so this also waits for the screen's first
        // reply.
        waitFor("the balance", () -> text(bet, balanceId).equals("500"));
        return bet;
    }

    private static <T extends Activity> T start(Class<T> screen, String playType, String market) {
        // The last matching name wins; an unlisted market leaves times null and fails when the
        // extras are added.
        String[] times = null;
        for (String[] m : MARKETS) {
            if (m[0].equals(market)) {
                times = m;
            }
        }
        Intent intent = new Intent(context(), screen).putExtra("play_type", playType).putExtra("market_name", market)
                .putExtra("open", times[1]).putExtra("close", times[2]);
        // setup creates, starts and resumes the activity, so the screen has sent its opening
        // requests when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void submit(BetLive bet, String digit, String points) {
        fill(bet, R.id.digitInput, digit, R.id.pointsInput, points);
        bet.findViewById(R.id.submitButton).performClick();
    }

    private static void assertRejected(BetLive bet, String digit, String error) throws Exception {
        // Always sends the minimum of 10 points, so only the digit rule can fail.
        submit(bet, digit, "10");
        TextView input = bet.findViewById(R.id.digitInput);
        // Waits rather than reading the error at once, in case the screen sets it after the click
        // has returned.
        waitFor("the error " + error, () -> input.getError() != null);
        assertEquals(error, input.getError().toString());
    }

    /** Sets pairs of (id, text) and clears their errors. */
    private static void fill(Activity screen, Object... idsAndTexts) {
        // Reads the arguments as (id, text) pairs, so an odd count runs past the end of the array.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TextView input = screen.findViewById((Integer) idsAndTexts[i]);
            input.setText((String) idsAndTexts[i + 1]);
            // Clears the old error so that the next check sees only what the next submit sets.
            input.setError(null);
        }
    }

    /** Waits for the new balance and the one played bet from the server, and returns its row. */
    private static View placed(Activity screen, int balanceId, String balance, int listId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Requires both the new balance and exactly one row, so a list shown before the bet landed
        // cannot satisfy it.
        waitFor("balance " + balance + " and the played bet", () -> text(screen, balanceId).equals(balance)
                && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Laying out the list and idling binds its first row, so getChildAt(0) is the played bet's
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    private static void assertRow(View row, String digit, String session, String market) {
        assertEquals(digit, text(row, R.id.betDigit));
        assertEquals(session, text(row, R.id.betSession));
        assertEquals(market, text(row, R.id.marketName));
    }

    private static String text(Activity screen, int id) {
        // An overload of AppTest's text that looks the id up from an activity instead of a view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
