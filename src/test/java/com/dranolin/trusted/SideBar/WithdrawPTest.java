/*
 * Exercises the WithdrawP activity under Robolectric through its method spinner, text fields and
 * submit button. The helper open logs the test user in, stores a minimum_withdrawal preference and
 * waits until the screen shows the 500-point balance, so every test starts from that figure. One
 * test submits a valid Paytm request and expects the server's message in a dialog, a lowered
 * balance and one row in the list. Another feeds a series of bad inputs and expects each to be
 * refused on the screen, with no dialog at all. The last expects the support toast and exactly two
 * requests when the server answers with errors.
 */
package com.dranolin.trusted.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.AppTest;
import com.dranolin.trusted.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class WithdrawPTest extends AppTest {

    @Test
    public void withdrawalIsRecordedAndListBalanceAndDialogShowTheServersAnswer() throws Exception {
        // A minimum of 100 lets the 200-point request through; the balance then falls from 500 to
        // 300, which the wait further down checks.
        WithdrawP screen = open("100");
        Spinner method = screen.findViewById(R.id.methodSpinner);
        // Position 1 is the Paytm entry; waiting for its hint confirms the selection was handled
        // before the fields are filled.
        method.setSelection(1);
        TextInputLayout accountLayout = screen.findViewById(R.id.accountNumberLay);
        waitFor("the Paytm hint", () -> "Enter Paytm Number".contentEquals(accountLayout.getHint()));
        ((EditText) screen.findViewById(R.id.accountNumber)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.amount)).setText("200");
        screen.findViewById(R.id.mBtn).performClick();

        waitFor("the server's message", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Withdrawal request submitted", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        TextView balance = screen.findViewById(R.id.balanceText);
        waitFor("the lowered balance", () -> balance.getText().toString().equals("300"));
        RecyclerView list = screen.findViewById(R.id.withdrawList);
        waitFor("the withdrawal row", () -> shown(screen.findViewById(R.id.listContainer))
                && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Creating and binding position 0 by hand gives the texts of the one withdrawal row
        // directly.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("200", ((TextView) row.itemView.findViewById(R.id.withdraw_points)).getText().toString());
        // The account cell joins the method name and the number with a line break.
        assertEquals("Paytm\n9876543210", ((TextView) row.itemView.findViewById(R.id.withdraw_account)).getText().toString());
        assertEquals("Processing", ((TextView) row.itemView.findViewById(R.id.withdraw_status)).getText().toString());
    }

    @Test
    public void invalidRequestsAreStoppedBeforeTheServer() throws Exception {
        WithdrawP screen = open("500");
        EditText account = screen.findViewById(R.id.accountNumber);
        EditText points = screen.findViewById(R.id.amount);
        account.setText("9876543210");
        // The account and points are both filled, and 500 meets both the minimum and the balance,
        // so the missing payment method is the only reason left for a refusal.
        points.setText("500");
        screen.findViewById(R.id.mBtn).performClick();
        waitFor("the method toast", () -> "Please Select Payment Method".equals(ShadowToast.getTextOfLatestToast()));

        ((Spinner) screen.findViewById(R.id.methodSpinner)).setSelection(4);
        // The hint wait confirms that position 4, chosen just above, is the UPI entry before its
        // checks are run.
        TextInputLayout accountLayout = screen.findViewById(R.id.accountNumberLay);
        waitFor("the UPI hint", () -> "Enter Your Upi ID".contentEquals(accountLayout.getHint()));
        account.setText("");
        submitAndWaitForError(screen, account, "Please Enter Valid Upi Id");
        account.setText("me@upi");
        // With a valid id, the points are tried in turn: 0 is not valid points, 400 falls under
        // the minimum of 500, and 600 clears that minimum but exceeds the balance of 500.
        points.setText("0");
        submitAndWaitForError(screen, points, "Please Enter Valid Points");
        points.setText("400");
        submitAndWaitForError(screen, points, "Minimum Withdraw Points is 500");
        points.setText("600");
        submitAndWaitForError(screen, points, "You Don't Have Sufficient Point in Your Account");
        // No dialog was shown, whereas in the first test the server's answer arrives as one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aServerErrorOnTheBalanceShowsTheSupportToast() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        AtomicInteger requests = serverErrors();
        Robolectric.setupActivity(WithdrawP.class);
        waitFor("the support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        // The settle before this gives any retry time to arrive, so the count must stay at exactly
        // two.
        assertEquals("one balance and one list request", 2, requests.get());
    }

    /** Opens the screen for the test user (500 points) and waits for his balance. */
    private WithdrawP open(String minimum) throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        // commit writes synchronously, so the minimum is stored before the activity is built.
        prefs().edit().putString("minimum_withdrawal", minimum).commit();
        WithdrawP screen = Robolectric.buildActivity(WithdrawP.class).setup().get();
        TextView balance = screen.findViewById(R.id.balanceText);
        waitFor("the balance", () -> balance.getText().toString().equals("500"));
        return screen;
    }

    /**
     * Clicks submit and waits until the given field carries exactly the given error; getError
     * returns a CharSequence, hence contentEquals.
     */
    private static void submitAndWaitForError(WithdrawP screen, EditText field, String error) throws Exception {
        screen.findViewById(R.id.mBtn).performClick();
        waitFor(error, () -> field.getError() != null && error.contentEquals(field.getError()));
    }
}
