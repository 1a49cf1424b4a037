/*
 * Tests the bet-type menu, SelectBidType, which is opened with a market name and its open and
 * close times. It checks that each button opens the right bet screen with the right play_type and
 * forwards the market and close time. It also checks that each type is refused with a dialog once
 * its cut-off time has passed, and that failed requests show the content again with a toast and
 * send no further requests. open waits for the balance to load before returning; button finds a
 * menu button by its label, and assertClosedDialog taps a button and closes the dialog that
 * appears.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class SelectBidTypeTest extends AppTest {
    /**
     * Kept in a field so serverErrorsEndWithoutNewRequests can pause and resume the same activity
     * that open created.
     */
    private ActivityController<SelectBidType> controller;

    @Test
    public void showsBalanceAndOpensEachBetScreenBeforeTheCutOff() throws Exception {
        SelectBidType select = open("Open Market", "23:59", "23:59");
        // Each row holds the button label, the expected activity and the expected play_type extra;
        // Jodi sends "Jodi Digit" and not its label.
        Object[][] types = {{"Single Digit", BetLive.class, "Single Digit"}, {"Jodi", BetLive.class, "Jodi Digit"},
                {"Single Panna", BetLive.class, "Single Panna"}, {"Double Panna", BetLive.class, "Double Panna"},
                {"Triple Panna", BetLive.class, "Triple Panna"}, {"Half Sangam", BetLiveHalfSangam.class, "Half Sangam"},
                {"Full Sangam", BetLiveFullSangam.class, "Full Sangam"}};
        for (Object[] type : types) {
            button(select, (String) type[0]).performClick();
            // Waiting after each click consumes that start, so the next iteration sees only its
            // own intent.
            Intent next = waitForStart(select);
            assertEquals(((Class<?>) type[1]).getName(), next.getComponent().getClassName());
            assertEquals(type[2], next.getStringExtra("play_type"));
            assertEquals("Open Market", next.getStringExtra("market_name"));
            // Every type forwards the close time it was given, including the types that are cut
            // off at the open time.
            assertEquals("23:59", next.getStringExtra("close"));
        }
    }

    /** Single Digit and the pannas close at the close time; Jodi and both sangams at the open time. */
    @Test
    public void cutOffsFollowTheServersTime() throws Exception {
        // An open time of 00:00 has already passed and a close time of 23:59 has not, so Single
        // Digit still opens while Jodi and both sangams get the closed dialog. With both times at
        // 00:00, Single Digit is closed as well.
        SelectBidType select = open("Close Market", "00:00", "23:59");
        button(select, "Single Digit").performClick();
        assertEquals(BetLive.class.getName(), waitForStart(select).getComponent().getClassName());
        for (String type : new String[]{"Jodi", "Half Sangam", "Full Sangam"}) {
            assertClosedDialog(select, type);
        }
        assertClosedDialog(open("Closed Market", "00:00", "00:00"), "Single Digit");
    }

    /** A failed time or balance request shows the content again with a toast and sends no new request. */
    @Test
    public void serverErrorsEndWithoutNewRequests() throws Exception {
        SelectBidType select = open("Open Market", "23:59", "23:59");
        // From here on the server fails, and requests counts every request it receives.
        AtomicInteger requests = serverErrors();
        String[] types = {"Single Digit", "Half Sangam", "Full Sangam"};
        for (int i = 0; i < types.length; i++) {
            button(select, types[i]).performClick();
            waitFor("the content again after " + types[i], () -> shown(select.findViewById(R.id.contentLayout))
                    && !shown(select.findViewById(R.id.progressLayout)));
            // The pause gives the screen time to send any retry; a count of exactly i + 1 after
            // the i-th click means each click sent one request and none was retried.
            settle(500);
            assertEquals(i + 1, requests.get());
            assertEquals("Please Contact Customer Support", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(select).getNextStartedActivity());
        }
        // Resuming the activity sends one more request, for the balance; it shows the fourth toast
        // and raises the count to 4, again with no retry.
        controller.pause().resume();
        waitFor("the balance toast", () -> ShadowToast.shownToastCount() == 4);
        settle(500);
        assertEquals(4, requests.get());
    }

    private SelectBidType open(String market, String openTime, String closeTime) throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        Intent intent = new Intent(context(), SelectBidType.class).putExtra("market_name", market)
                .putExtra("open", openTime).putExtra("close", closeTime);
        controller = Robolectric.buildActivity(SelectBidType.class, intent).setup();
        SelectBidType select = controller.get();
        TextView balance = select.findViewById(R.id.balanceText);
        // 500 is the test user's balance on the stub server; waiting for it ensures the balance
        // request has finished before any button is tapped.
        waitFor("the balance", () -> balance.getText().toString().equals("500"));
        assertEquals(market, ((TextView) select.findViewById(R.id.titleText)).getText().toString());
        return select;
    }

    /**
     * Taps the type's button, waits for the dialog, and checks that nothing started and the menu
     * is still shown before closing the dialog with its close button.
     */
    private static void assertClosedDialog(SelectBidType select, String type) throws Exception {
        button(select, type).performClick();
        waitFor("the closed dialog for " + type, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(select).getNextStartedActivity());
        assertTrue(shown(select.findViewById(R.id.contentLayout)));
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    private static Button button(SelectBidType select, String text) {
        // The buttons are the children of contentLayout's first child. Looking them up by label
        // means their order in the layout does not matter.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) select.findViewById(R.id.contentLayout)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(text)) {
                return (Button) buttons.getChildAt(i);
            }
        }
        // Fails the test with the label that has no matching button.
        throw new AssertionError("no button " + text);
    }
}
