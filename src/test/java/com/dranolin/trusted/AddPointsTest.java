/*
 * Drives the Add and PayStatus screens under Robolectric against the server that AppTest provides.
 * Each test logs in, stores a payment method in preferences, then clicks and feeds activity
 * results as a payment app would. It reads back toasts, dialogs, started intents and WebView state
 * instead of internals. waitFor polls a condition until it holds, and the tests treat the counter
 * from serverErrors as the number of requests made after the server starts failing.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.SideBar.Add;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

public class AddPointsTest extends AppTest {
    @Test
    public void upiPaymentRecordsTheDepositAndShowsTheServersMessage() throws Exception {
        Add add = openAdd("upi");
        // Chips are clicked in order, and each must replace the amount, not add to it; the last
        // one leaves 25000, which is why the UPI link below carries 25000.00.
        int[] chips = {R.id.amount_text_500, R.id.amount_text_1K, R.id.amount_text_2K, R.id.amount_text_5K, R.id.amount_text_10K, R.id.amount_text_25K};
        String[] points = {"500", "1000", "2000", "5000", "10000", "25000"};
        for (int i = 0; i < chips.length; i++) {
            add.findViewById(chips[i]).performClick();
            assertEquals(points[i], amount(add).getText().toString());
        }
        add.findViewById(R.id.btn_send_pts).performClick();
        // The payment goes through a chooser started for a result, with the UPI intent wrapped in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri upi = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData();
        assertEquals("demo@upi", upi.getQueryParameter("pa"));
        // am carries the amount with two decimals.
        assertEquals("25000.00", upi.getQueryParameter("am"));

        // Status=SUCCESS in the response string is what lets Add send the deposit, and the empty
        // ApprovalRefNo must not stop it.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&ApprovalRefNo=&Status=SUCCESS"));
        waitFor("the deposit dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Deposit request submitted", ((TextView) dialog.findViewById(R.id.update_bio_text)).getText().toString());
        assertNotEquals("Payment Failed", ShadowToast.getTextOfLatestToast());

        // A newer deposit whose status the list has no label for; its row is then reused.
        ApiClient.getClient().create(ApiService.class).addDeposit(MOBILE, KEY, "", "300", "not-set", "10:00 AM", "01/12/2026", "pending").execute();
        Add again = openAdd("upi");
        RecyclerView deposits = again.findViewById(R.id.depositsRecyclerView);
        waitFor("the deposit list", () -> shown(again.findViewById(R.id.history_layout)));
        // Builds one row by hand and binds two positions into it, so the second bind shows whether
        // the adapter undoes the hidden status left by the first.
        RecyclerView.ViewHolder row = deposits.getAdapter().onCreateViewHolder(deposits, 0);
        deposits.getAdapter().onBindViewHolder(row, 0);
        // Position 0 is the newer pending deposit, and pending has no label, so its status view is
        // hidden.
        assertFalse(shown(row.itemView.findViewById(R.id.depositStatus)));
        deposits.getAdapter().onBindViewHolder(row, 1);
        assertEquals("25000", ((TextView) row.itemView.findViewById(R.id.depositAmount)).getText().toString());
        // Position 1 is the 25000 UPI deposit shown as Processing, and the reused row's status
        // view must be visible again.
        assertEquals("Processing", ((TextView) row.itemView.findViewById(R.id.depositStatus)).getText().toString());
        assertTrue(shown(row.itemView.findViewById(R.id.depositStatus)));
    }

    @Test
    public void serverErrorsShowTheSupportToastWithoutResending() throws Exception {
        ActivityController<Add> screen = addScreen("upi");
        Add add = screen.get();
        pay(add, "500");
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        AtomicInteger requests = serverErrors();
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));
        waitFor("the support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        // Exactly one: the error reply must not trigger a resend of the deposit.
        assertEquals("one deposit request", 1, requests.get());

        ShadowToast.reset();
        // Pause and resume refresh the screen with two more requests, balance and deposits, each
        // ending in the same toast, for a total of 3.
        screen.pause().resume();
        waitFor("the support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        assertEquals("then one balance and one deposits request", 3, requests.get());
    }

    @Test
    public void payChecksTheAmountAgainstTheStoredMinimum() throws Exception {
        Add add = openAdd("");
        // Empty, non-numeric and zero amounts all fail the validity check before any minimum is
        // compared.
        for (String below : new String[]{"", "abc", "0"}) {
            pay(add, below);
            assertEquals("Please Enter Valid Point", amount(add).getError().toString());
        }
        // 99 parses, but it is under the minimum of 100, so the error changes and no activity
        // starts.
        pay(add, "99");
        assertEquals("Minimum Recharge Point is 100", amount(add).getError().toString());
        assertNull(shadowOf(add).getNextStartedActivity());

        // With no payment method stored, a valid amount opens a wa.me chat whose text ends with
        // the points asked for.
        pay(add, "100");
        Uri chat = shadowOf(add).getNextStartedActivity().getData();
        assertEquals("wa.me", chat.getHost());
        assertTrue(chat.getQueryParameter("text").endsWith("I Want To Recharge 100 Points"));
    }

    @Test
    public void payRoutesByTheStoredMethod() throws Exception {
        // The website method opens PayStatus in the app and passes the amount, user key and mobile
        // as extras.
        Add add = openAdd("website");
        pay(add, "500");
        Intent page = shadowOf(add).getNextStartedActivity();
        assertEquals(PayStatus.class.getName(), page.getComponent().getClassName());
        assertEquals("500", page.getStringExtra("amount"));
        assertEquals(KEY, page.getStringExtra("user_key"));
        assertEquals(MOBILE, page.getStringExtra("mobile"));

        // Changing the preference on the same open screen switches the route, so Add reads the
        // method when the button is clicked.
        prefs().edit().putString("payment_method", "upi").commit();
        pay(add, "500");
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        // Three failing results follow, a FAILURE status, a cancel with an empty intent and a
        // cancel with null data, and each gives Payment Failed without a deposit dialog.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        assertNull("no deposit request", ShadowDialog.getLatestDialog());
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf(add).receiveResult(chooser, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf(add).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.wp_send_btn).performClick();
        assertTrue(shadowOf(add).getNextStartedActivity().getDataString().startsWith("https://wa.me/9000000001/?text=Hello Admin My User Id"));
    }

    @Test
    public void payPageLoadsTheExtrasUrlAndShowsTheBalance() throws Exception {
        PayStatus pay = openPayStatus("app1");
        // The page URL is built from the extras in a fixed order, with user_id and user_key both
        // carrying KEY here and app_key last.
        assertEquals("https://pay.example/pay/checkout/pay.php?amount=500&user_id=" + KEY + "&mobile=" + MOBILE
                + "&user_key=" + KEY + "&app_key=app1", shadowOf(webView(pay)).getLastLoadedUrl());
        waitFor("the balance", () -> ((TextView) pay.findViewById(R.id.balanceText)).getText().toString().equals("500"));

        // Once the server fails, a fresh PayStatus makes one balance request and shows the support
        // toast without retrying.
        AtomicInteger requests = serverErrors();
        openPayStatus("app1");
        waitFor("the support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        assertEquals("one balance request", 1, requests.get());
    }

    @Test
    public void payPageHandsOnOrClosesOnItsLinks() throws Exception {
        PayStatus pay = openPayStatus("app1");
        // A true result means the WebView does not load the link; the upi link is handed to
        // another activity with the same data.
        assertTrue(follow(pay, "upi://pay?pa=demo@upi"));
        assertEquals(Uri.parse("upi://pay?pa=demo@upi"), shadowOf(pay).getNextStartedActivity().getData());
        assertTrue(follow(pay, "https://wa.me/9000000001"));
        Intent chat = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chat.getAction());
        assertEquals(Uri.parse("https://wa.me/9000000001"), chat.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
        // An https page on the payment host gives false, so the WebView loads it itself and the
        // screen stays open.
        assertFalse(follow(pay, "https://pay.example/pay/checkout/next.php"));
        assertFalse(pay.isFinishing());
        // The backing scheme closes the page: the client returns true and the activity finishes.
        assertTrue(follow(pay, "backing://done"));
        assertTrue(pay.isFinishing());

        // A null app_key is rejected at once, with a toast, finish() and no URL loaded.
        PayStatus missing = openPayStatus(null);
        assertEquals("Invalid input. Please contact support.", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
        assertNull(shadowOf(webView(missing)).getLastLoadedUrl());
    }

    private Add openAdd(String paymentMethod) throws Exception {
        return addScreen(paymentMethod).get();
    }

    /**
     * Login and method are stored before the activity is built, and the wait for a balance of 500
     * means each test starts after the first server reply is shown.
     */
    private ActivityController<Add> addScreen(String paymentMethod) throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        prefs().edit().putString("payment_method", paymentMethod).commit();
        // The system's chooser, as a device has it, so a UPI chooser resolves.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers the chooser only if the package manager lacks it, then gives it the
        // ACTION_CHOOSER filter with the DEFAULT category so implicit resolution finds it.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(chooser, filter);
        ActivityController<Add> screen = Robolectric.buildActivity(Add.class).setup();
        waitFor("the balance", () -> ((TextView) screen.get().findViewById(R.id.balance_text)).getText().toString().equals("500"));
        return screen;
    }

    private static EditText amount(Activity add) {
        return add.findViewById(R.id.amount_text);
    }

    private static void pay(Activity add, String points) {
        amount(add).setText(points);
        add.findViewById(R.id.btn_send_pts).performClick();
    }

    private static PayStatus openPayStatus(String appKey) {
        // user_id and user_key both carry KEY, and appKey may be null to reach the rejection path.
        Intent intent = new Intent(context(), PayStatus.class).putExtra("amount", "500").putExtra("user_id", KEY)
                .putExtra("mobile", MOBILE).putExtra("user_key", KEY).putExtra("app_key", appKey);
        return Robolectric.buildActivity(PayStatus.class, intent).setup().get();
    }

    private static WebView webView(Activity pay) {
        return pay.findViewById(R.id.webView);
    }

    /** Offers the link to the page's WebViewClient as the WebView would; true when the app takes it. */
    private static boolean follow(Activity pay, String url) {
        // The proxy answers every WebResourceRequest method with the parsed Uri, so getUrl()
        // returns the link being offered.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return shadowOf(webView(pay)).getWebViewClient().shouldOverrideUrlLoading(webView(pay), request);
    }
}
