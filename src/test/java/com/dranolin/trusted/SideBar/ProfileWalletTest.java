/*
 * Tests MyProfile and WalletManagement against the stub server. The profile screen shows the
 * user's data and copies the player id to the clipboard when tapped. The wallet screen shows the
 * balance and a banner, and its buttons open Add and WithdrawP. On a server error, each screen
 * shows the support toast after exactly one request and never retries. click finds a button by its
 * visible text anywhere in the activity's window.
 */
package com.dranolin.trusted.SideBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranolin.trusted.AppTest;
import com.dranolin.trusted.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfileWalletTest extends AppTest {
    @Test
    public void profileShowsTheServersUserDataAndCopiesThePlayerId() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        MyProfile profile = Robolectric.setupActivity(MyProfile.class);
        waitFor("the profile", () -> shown(profile.findViewById(R.id.content)));
        assertEquals("Test User", text(profile.findViewById(R.id.name)));
        assertEquals(MOBILE, text(profile.findViewById(R.id.mobile)));
        // The profile shows the password exactly as the server holds it for the test user.
        assertEquals(PASSWORD, text(profile.findViewById(R.id.password)));
        assertEquals("500", text(profile.findViewById(R.id.balance)));

        profile.findViewById(R.id.playerId).performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // 100002 is the test user's id on the stub server; the copied clip holds only that id.
        assertEquals("100002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Your User Id Copied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletShowsTheBalanceAndBannersAndOpensAddAndWithdraw() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        WalletManagement wallet = Robolectric.setupActivity(WalletManagement.class);
        waitFor("the balance", () -> text(wallet.findViewById(R.id.walletP)).equals("500"));
        // A banner page exists once the wallet's banners have been loaded into the view tree.
        assertNotNull("a banner page", wallet.findViewById(R.id.myimage));

        click(wallet, "Add Points");
        assertEquals(Add.class.getName(), waitForStart(wallet).getComponent().getClassName());
        // Each waitForStart consumes the intent started by the preceding click, so the second
        // assertion sees only the Withdraw start.
        click(wallet, "Withdraw");
        assertEquals(WithdrawP.class.getName(), waitForStart(wallet).getComponent().getClassName());
    }

    @Test
    public void profileAndWalletShowTheSupportToastOnAServerError() throws Exception {
        loggedIn(MOBILE, PASSWORD, KEY);
        // From here on the server fails, and requests counts the requests it receives.
        AtomicInteger requests = serverErrors();
        MyProfile profile = Robolectric.setupActivity(MyProfile.class);
        waitFor("the support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        assertFalse(shown(profile.findViewById(R.id.loader)));
        // A count of exactly 1 after the pause shows the profile sent one request and did not
        // retry.
        assertEquals("one profile request", 1, requests.get());

        ShadowToast.reset();
        Robolectric.setupActivity(WalletManagement.class);
        waitFor("the support toast", () -> "Please Contact Customer Support".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        // The count rises from 1 to 2, so the wallet sent one balance request and no retry.
        assertEquals("then one balance request", 2, requests.get());
    }

    private static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case, and the
        // first match is clicked; if no view matches, get(0) throws and the test fails.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
