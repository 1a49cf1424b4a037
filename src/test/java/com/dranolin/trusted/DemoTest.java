/*
 * Opens the demo home as the demo user and checks it against the server. It checks the profile,
 * the 1000-point balance, the banner image and the status of two market rows. It then checks the
 * two option rows that share and rate the app, and the buttons that open Add, WalletManagement,
 * WithdrawP and the helpline. Each click is checked through the next started intent rather than by
 * following it.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.SideBar.Add;
import com.dranolin.trusted.SideBar.Demo;
import com.dranolin.trusted.SideBar.WalletManagement;
import com.dranolin.trusted.SideBar.WithdrawP;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Demo home (job 21). */
public class DemoTest extends AppTest {

    @Test
    public void demoHomeShowsProfileMarketStatusBannerOptionsAndButtons() throws Exception {
        // Demo login; the balance of 1000 awaited below comes from the server's reply for it.
        loggedIn("9000000000", "9000@demo", "demo-0000-0000-0001");
        Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
        View screen = demo.getWindow().getDecorView();
        waitFor("the balance", () -> "1000".equals(text(screen, R.id.walletbal)));
        assertEquals("Demo", text(screen, R.id.un));
        assertEquals("9000000000", text(screen, R.id.somb));
        assertNotNull(demo.findViewById(R.id.imageSlider).findViewById(R.id.myimage));

        Map<String, View> rows = new HashMap<>();
        RecyclerView markets = demo.findViewById(R.id.liveresult);
        // Rows appear only after the server replies and the list is laid out, so each pass lays
        // out, idles and rebuilds the map keyed by the upper-case title.
        waitFor("the market rows", () -> {
            layOut(markets);
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            for (int i = 0; i < markets.getChildCount(); i++) {
                rows.put(text(markets.getChildAt(i), R.id.item_title), markets.getChildAt(i));
            }
            return rows.containsKey("CLOSED MARKET") && rows.containsKey("OPEN MARKET");
        });
        assertStatusShown(rows.get("OPEN MARKET"), "Market Running");
        assertStatusShown(rows.get("CLOSED MARKET"), "Market Closed");

        RecyclerView options = demo.findViewById(R.id.bannerlist1);
        layOut(options);
        assertEquals("Share App", text(options.getChildAt(0), R.id.item_title));
        options.getChildAt(0).performClick();
        // The first option row starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        options.getChildAt(1).performClick();
        // The second option row opens the store page for this package through a market: URI.
        assertEquals("market://details?id=" + demo.getPackageName(), shadowOf(demo).getNextStartedActivity().getDataString());

        assertEquals(Add.class.getName(), clickText(demo, "Add Points").getComponent().getClassName());
        assertEquals(WalletManagement.class.getName(), clickText(demo, "Wallet").getComponent().getClassName());
        assertEquals(WithdrawP.class.getName(), clickText(demo, "Withdraw").getComponent().getClassName());
        // The helpline label carries the support number stored by loggedIn, and the same number
        // leads the link.
        assertTrue(clickText(demo, "24*7 Helpline No : 9000000001").getDataString().startsWith("https://wa.me/9000000001/"));
    }

    private static void assertStatusShown(View row, String status) {
        assertEquals(status, text(row, R.id.result_item_status));
        assertTrue(shown(row.findViewById(R.id.result_item_status)) && shown(row.findViewById(R.id.result_item_status_icon)));
    }
}
