/*
 * Drives the Splash activity under Robolectric and checks where each kind of launch leads. With no
 * saved login, Splash stores the server's support settings and opens LoginRegister. With a saved
 * login it logs in again and opens Home, or Demo for the demo account; a rejected saved password
 * sends it back to LoginRegister. Every test first waits for the next started activity through
 * waitForStart, so the assertions only run after Splash's request has been answered.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranolin.trusted.SideBar.Demo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {
    @Test
    public void freshInstallStoresSupportSettingsAndOpensLoginRegister() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent next = waitForStart(splash);
        assertEquals(LoginRegister.class.getName(), next.getComponent().getClassName());
        // The empty defaults make these assertions fail if Splash wrote nothing to the
        // preferences.
        assertEquals("9000000001", prefs().getString("supportNumber", ""));
        assertEquals("100", prefs().getString("minimum_deposit", ""));
    }

    @Test
    public void savedLoginLogsInAndOpensHomeWithToast() throws Exception {
        // The saved key differs from KEY, so the later checks on the extra and on the preferences
        // show that the key comes from the fresh login, not from what was stored.
        loggedIn(MOBILE, PASSWORD, "stale-key");
        Intent next = waitForStart(Robolectric.setupActivity(Splash.class));
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals(KEY, next.getStringExtra("player_key"));
        assertEquals(KEY, prefs().getString("player_key", ""));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLoginWithWrongPasswordOpensLoginRegisterWithServerMessage() throws Exception {
        loggedIn(MOBILE, "wrong-pass", KEY);
        Intent next = waitForStart(Robolectric.setupActivity(Splash.class));
        assertEquals(LoginRegister.class.getName(), next.getComponent().getClassName());
        assertEquals("Invalid mobile or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedDemoLoginOpensDemo() throws Exception {
        // These are the demo credentials, and the key is the one a demo login stores in LoginTest.
        loggedIn("9000000000", "9000@demo", "demo-0000-0000-0001");
        Intent next = waitForStart(Robolectric.setupActivity(Splash.class));
        assertEquals(Demo.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void supportButtonOpensWhatsAppChat() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Waiting for the first start consumes the LoginRegister intent, so getNextStartedActivity
        // after the click returns the chat intent.
        waitForStart(splash);
        splash.supportButton.performClick();
        Intent chat = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/9000000001/?text=Hello Admin", chat.getDataString());
    }
}
