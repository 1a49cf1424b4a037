/*
 * Tests the logged-in test user's Home against the seeded server. home() starts the screen and
 * waits for the 500-point balance, and row() lays the market list out until the named row is
 * bound. Tests cover the profile, the market rows with their times, statuses and colours, and row
 * clicks that open SelectBidType, Chart or the closed dialog. They also cover the drawer menu's
 * destinations, refresh against the live and the failing server, and the double back press that
 * exits. Refresh calls the SwipeRefreshLayout's listener directly instead of simulating a pull.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranolin.trusted.SideBar.Add;
import com.dranolin.trusted.SideBar.BidsHistory;
import com.dranolin.trusted.SideBar.GameRate;
import com.dranolin.trusted.SideBar.Help;
import com.dranolin.trusted.SideBar.MyProfile;
import com.dranolin.trusted.SideBar.WalletManagement;
import com.dranolin.trusted.SideBar.WinHistory;
import com.dranolin.trusted.SideBar.WithdrawP;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** Home (job 4), its drawer menu (job 5), its market rows (job 6) and the market rules behind them. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsUserMarketsAndBannerRefreshesAndLeavesOnSecondBack() throws Exception {
        Home home = home();
        assertEquals("Test User", ((TextView) home.findViewById(R.id.un)).getText().toString());
        assertEquals(MOBILE, ((TextView) home.findViewById(R.id.somb)).getText().toString());
        View closed = row(home, "CLOSED MARKET");
        // Seed times are shown in 12-hour form: 00:00 as 12:00 AM and 23:59 as 11:59 PM.
        assertEquals("OPEN : 12:00 AM", text(closed, R.id.result_item_open));
        assertEquals("CLOSE : 12:00 AM", text(closed, R.id.result_item_close));
        assertEquals("123-68-459", text(closed, R.id.result_item_result));
        assertEquals("CLOSE : 11:59 PM", text(row(home, "OPEN MARKET"), R.id.result_item_close));
        assertNotNull(home.findViewById(R.id.imageSlider).findViewById(R.id.myimage));

        // Another session spends 10 points; pulling to refresh shows the server's new balance.
        ApiClient.getClient().create(ApiService.class).placeBet("Open Market", "Open", "Single Digit", "", "", "5",
                "10", "", KEY, "", "").execute();
        // The bet above went to the server directly and not through this screen, so Home can only
        // learn of it by refreshing.
        refresh(home);
        assertEquals("Refreshing Markets", ShadowToast.getTextOfLatestToast());
        // 500 less the 10 points spent gives 490.
        waitFor("the refreshed balance", () -> "490".equals(((TextView) home.findViewById(R.id.walletbal)).getText().toString()));

        assertEquals(Add.class.getName(), clickText(home, "Add Points").getComponent().getClassName());
        assertEquals(WalletManagement.class.getName(), clickText(home, "Wallet").getComponent().getClassName());
        assertEquals(WithdrawP.class.getName(), clickText(home, "Withdraw").getComponent().getClassName());
        // The support link is built from the supportNumber stored by loggedIn.
        assertTrue(clickText(home, "Contact Support").getDataString().startsWith("https://wa.me/9000000001/"));

        // The first back press only toasts and keeps the screen; the second finishes it.
        home.onBackPressed();
        assertEquals("Press Back Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        Home home = home();
        ((DrawerLayout) home.findViewById(R.id.DrawerLayout)).openDrawer(GravityCompat.START, false);
        // The drawer list uses the id bannerlist1, which the demo screen also uses for its option
        // rows.
        RecyclerView menu = home.findViewById(R.id.bannerlist1);
        layOut(menu);
        // Expected order of the first eight drawer rows: clicking row i must start screens[i].
        Class<?>[] screens = {MyProfile.class, WalletManagement.class, Add.class, WithdrawP.class,
                BidsHistory.class, WinHistory.class, GameRate.class, Help.class};
        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Share App", text(menu.getChildAt(8), R.id.item_title));
        menu.getChildAt(8).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app-download.example"));
        // The tenth row opens the download site through ACTION_VIEW.
        menu.getChildAt(9).performClick();
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://app-download.example/", site.getDataString());
        // With no app that opens web links, the row shows a toast instead of crashing.
        shadowOf(home.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity handles, and the row must turn that into a toast.
        menu.getChildAt(9).performClick();
        assertEquals("Please Contact Customer Support", ShadowToast.getTextOfLatestToast());
    }

    /** A failed market list or user data request shows a toast and sends no new request. */
    @Test
    public void serverErrorsOnRefreshEndWithoutNewRequests() throws Exception {
        Home home = home();
        // Switched only after Home has loaded, so only the refresh's requests reach the failing
        // server.
        AtomicInteger requests = serverErrors();
        refresh(home);
        waitFor("both requests", () -> requests.get() >= 2);
        // Waits half a second past the first two requests; a count of exactly 2 shows that neither
        // failure set off a retry.
        settle(500);
        assertEquals(2, requests.get());
        assertEquals("Please Contact Customer Support", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marketRowOpensBettingOrTheClosedDialogAndItsChart() throws Exception {
        Home home = home();
        // Open Market has both cut-offs ahead, so a click opens betting.
        View open = row(home, "OPEN MARKET");
        open.performClick();
        Intent bid = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectBidType.class.getName(), bid.getComponent().getClassName());
        assertEquals("Open Market", bid.getStringExtra("market_name"));
        // The intent carries the seed's 24-hour times, not the 12-hour text shown in the row.
        assertEquals("23:59", bid.getStringExtra("open"));
        assertEquals("23:59", bid.getStringExtra("close"));

        open.findViewById(R.id.result_item_chart).performClick();
        Intent chart = shadowOf(home).getNextStartedActivity();
        assertEquals(Chart.class.getName(), chart.getComponent().getClassName());
        assertEquals("Open Market", chart.getStringExtra("market_name"));

        // Closed Market's cut-offs have both passed, so its click must open the closed dialog and
        // start nothing.
        assertClosedDialog(home, "CLOSED MARKET");
    }

    @Test
    public void listShowsRunningUntilTheCloseCutOffAndClosedAfterItOrWhenDisabled() throws Exception {
        Home home = home();
        // Close Market's open time has passed yet it shows Running, since only the close cut-off
        // counts; Disabled Market shows Closed even though both its times lie ahead.
        assertStatus(row(home, "OPEN MARKET"), "Running", R.color.green);
        assertStatus(row(home, "CLOSE MARKET"), "Running", R.color.green);
        assertStatus(row(home, "CLOSED MARKET"), "Closed", R.color.red);
        assertStatus(row(home, "DISABLED MARKET"), "Closed", R.color.red);
    }

    @Test
    public void rowClickFollowsTheCloseCutOffUnlessTheMarketIsDisabled() throws Exception {
        Home home = home();
        // Open session passed, close session still ahead: betting opens.
        row(home, "CLOSE MARKET").performClick();
        Intent bid = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectBidType.class.getName(), bid.getComponent().getClassName());
        assertEquals("Close Market", bid.getStringExtra("market_name"));
        // Both cut-offs ahead, but disabled: the closed dialog instead.
        assertClosedDialog(home, "DISABLED MARKET");
    }

    private Home home() throws InterruptedException {
        loggedIn(MOBILE, PASSWORD, KEY);
        // setup creates, starts and resumes Home, which sends its opening requests.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor("the balance", () -> "500".equals(((TextView) home.findViewById(R.id.walletbal)).getText().toString()));
        return home;
    }

    private static void refresh(Home home) throws Exception {
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh);
        // SwipeRefreshLayout offers no public getter for its listener, so this reads the private
        // mListener field; the test breaks if the library renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static void assertClosedDialog(Home home, String market) throws InterruptedException {
        row(home, market).performClick();
        // A null intent shows that the click started no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.alert_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void assertStatus(View row, String status, int color) {
        TextView text = row.findViewById(R.id.result_item_status);
        assertEquals(status, text.getText().toString());
        // Compares resolved colour ints, so the resource and the text colour must match exactly.
        assertEquals(context().getColor(color), text.getCurrentTextColor());
        assertTrue(shown(text) && shown(row.findViewById(R.id.result_item_status_icon)));
    }

    /** Lays the market list out until the row of that market is bound, and returns it. */
    private static View row(Home home, String market) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.liveresult);
        View[] row = new View[1];
        waitFor(market + " row", () -> {
            layOut(list);
            shadowOf(Looper.getMainLooper()).idle();
            // Compares against the upper-case title shown in the row; a later match would
            // overwrite an earlier one.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (market.equals(text(list.getChildAt(i), R.id.item_title))) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }
}
