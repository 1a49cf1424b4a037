/*
 * Exercises the register form of LoginRegister. It covers a new account that logs in at once, a
 * mobile number the server refuses, the offline path, field validation, and the toggle between the
 * login and register forms along with their support chat links. The register helper keeps a single
 * activity per test and switches to the register form only on its first call. chatOpenedBy taps a
 * view and reads the link from the VIEW intent it starts.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    /**
     * Created on the first register call and reused afterwards within the same test.
     */
    private LoginRegister screen;

    /** Opens the register form (on first use), fills it and taps Register. */
    private void register(String name, String mobile, String password) {
        if (screen == null) {
            screen = Robolectric.setupActivity(LoginRegister.class);
            // LoginRegister opens on the login form, so the form is switched once here; later
            // calls stay on the register form.
            screen.loginAltButton.performClick();
        }
        // Errors are cleared so each assertion reflects only the latest submit.
        screen.registerNameField.setError(null);
        screen.registerMobileField.setError(null);
        screen.registerPasswordField.setError(null);
        screen.registerNameField.setText(name);
        screen.registerMobileField.setText(mobile);
        screen.registerPasswordField.setText(password);
        screen.registerButton.performClick();
    }

    /** Taps the view and returns the link of the chat it opens. */
    private String chatOpenedBy(View view) {
        view.performClick();
        // If the click started no activity, chat is null and the test fails here with a
        // NullPointerException.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        return chat.getDataString();
    }

    @Test
    public void registerCreatesTheUserAndLogsIn() throws Exception {
        // A mobile other than MOBILE, which the taken-mobile test shows is already registered.
        register("New User", "9222222222", "newpass");
        Intent next = waitForStart(screen);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        String key = next.getStringExtra("player_key");
        // The key comes from the server, so the test only checks that it is non-empty and that the
        // same value was stored.
        assertFalse(key.isEmpty());
        assertEquals(key, prefs().getString("player_key", ""));
        assertEquals("9222222222", prefs().getString("mobile", ""));
        assertEquals("newpass", prefs().getString("password", ""));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenMobileShowsServerMessage() throws Exception {
        register("Other User", MOBILE, "otherpass");
        // Checked straight after the click, while the request is still pending.
        assertTrue(shown(screen.registerSpinner));
        waitFor("the server's message", () -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen.registerButton));
        assertFalse(shown(screen.registerSpinner));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", prefs().getString("player_key", ""));
    }

    @Test
    public void registerWhileOfflineShowsTheFormAgain() {
        // With no active network the screen's connectivity check fails before any request, so the
        // toast and the restored form can be asserted at once, without waitFor.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        register("New User", "9222222222", "newpass");
        assertEquals("Please Check Your Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen.registerButton));
        assertTrue(shown(screen.registerAltButton));
        assertFalse(shown(screen.registerSpinner));
    }

    @Test
    public void formsToggleAndLinksOpenWhatsApp() {
        // The support number is written directly because this test never runs Splash, which is
        // where it is otherwise stored.
        prefs().edit().putString("supportNumber", "9000000001").commit();
        screen = Robolectric.setupActivity(LoginRegister.class);
        assertTrue(shown(screen.loginLayout));
        assertFalse(shown(screen.registerLayout));
        screen.loginAltButton.performClick();
        assertFalse(shown(screen.loginLayout));
        assertTrue(shown(screen.registerLayout));
        // Both support buttons build their chat link from the stored number, and the footer text
        // appends a forgotten-password message to the same greeting.
        assertEquals("https://wa.me/9000000001/?text=Hello Admin", chatOpenedBy(screen.supportButtonAlt));
        screen.registerAltButton.performClick();
        assertTrue(shown(screen.loginLayout));
        assertFalse(shown(screen.registerLayout));
        assertEquals("https://wa.me/9000000001/?text=Hello Admin", chatOpenedBy(screen.supportButton));
        assertEquals("https://wa.me/9000000001/?text=Hello Admin , I Forgot My Password",
                chatOpenedBy(screen.loginFooterText));
    }

    @Test
    public void registerFieldChecksStopTheRequest() {
        // The checks run in order: a blank name fails first; then a valid name with an empty,
        // non-digit or eleven-digit mobile fails on the mobile; then a valid mobile with an empty
        // password fails on the password.
        register(" ", MOBILE, PASSWORD);
        assertEquals("Enter Valid Name", screen.registerNameField.getError().toString());
        register("New User", "", PASSWORD);
        assertNull(screen.registerNameField.getError());
        assertEquals("Enter Valid Mobile Number", screen.registerMobileField.getError().toString());
        register("New User", "92222x2222", PASSWORD);
        assertEquals("Enter Valid Mobile Number", screen.registerMobileField.getError().toString());
        register("New User", "92222222222", PASSWORD);
        assertEquals("Enter Valid 10-Digit Mobile Number", screen.registerMobileField.getError().toString());
        register("New User", "9222222222", "");
        assertNull(screen.registerMobileField.getError());
        assertEquals("Enter Valid Password", screen.registerPasswordField.getError().toString());
        // The form is still visible and no spinner is showing, so none of these submits sent a
        // request.
        assertTrue(shown(screen.registerButton));
        assertFalse(shown(screen.registerSpinner));
    }
}
