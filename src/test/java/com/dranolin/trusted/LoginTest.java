/*
 * Exercises the login form of LoginRegister against the stub server. The login helper creates the
 * activity once and then refills the same form, so one test can submit several times in a row. The
 * tests cover three outcomes: a successful login stores the credentials and key and opens Home, or
 * Demo for the demo account; a wrong password shows the server's message and restores the form;
 * and invalid input is stopped before any request is sent.
 */
package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranolin.trusted.SideBar.Demo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Created on the first login call and reused afterwards within the same test.
     */
    private LoginRegister screen;

    /** Fills the login form and taps Login. */
    private void login(String mobile, String password) {
        if (screen == null) {
            screen = Robolectric.setupActivity(LoginRegister.class);
        }
        // Errors are cleared first, so each getError assertion reflects only the latest submit and
        // not a message left over from the previous one.
        screen.loginMobileField.setError(null);
        screen.loginPasswordField.setError(null);
        screen.loginMobileField.setText(mobile);
        screen.loginPasswordField.setText(password);
        screen.loginButton.performClick();
    }

    @Test
    public void validLoginStoresTheLoginAndOpensHome() throws Exception {
        login(MOBILE, PASSWORD);
        Intent next = waitForStart(screen);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals(KEY, next.getStringExtra("player_key"));
        assertEquals(KEY, prefs().getString("player_key", ""));
        assertEquals(MOBILE, prefs().getString("mobile", ""));
        assertEquals(PASSWORD, prefs().getString("password", ""));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void demoAccountOpensDemo() throws Exception {
        login("9000000000", "9000@demo");
        Intent next = waitForStart(screen);
        assertEquals(Demo.class.getName(), next.getComponent().getClassName());
        assertEquals("demo-0000-0000-0001", prefs().getString("player_key", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndFormAgain() throws Exception {
        login(MOBILE, "wrong-pass");
        // This runs straight after the click, while the request is still in flight, so the button
        // is expected to be hidden.
        assertFalse(shown(screen.loginButton));
        // The response arrives asynchronously, so waitFor polls until the toast shows the server's
        // text.
        waitFor("the server's message", () -> "Invalid mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen.loginButton));
        assertTrue(shown(screen.loginAltButton));
        assertFalse(shown(screen.loginSpinner));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The empty default shows that a rejected login stores no key.
        assertEquals("", prefs().getString("player_key", ""));
    }

    @Test
    public void loginFieldChecksStopTheRequest() {
        // Traced cases: an empty or non-digit mobile gives the generic message, nine digits gives
        // the 10-digit message, and a blank password passes the mobile check but fails its own.
        login("", PASSWORD);
        assertEquals("Enter Valid Mobile Number", screen.loginMobileField.getError().toString());
        login("91111abcde", PASSWORD);
        assertEquals("Enter Valid Mobile Number", screen.loginMobileField.getError().toString());
        login("911111111", PASSWORD);
        assertEquals("Enter Valid 10-Digit Mobile Number", screen.loginMobileField.getError().toString());
        login(MOBILE, " ");
        // The mobile error is gone here, which shows the password is checked only after the mobile
        // passes.
        assertNull(screen.loginMobileField.getError());
        assertEquals("Enter Valid Password", screen.loginPasswordField.getError().toString());
        // The form is still visible and no spinner is showing, which means no request was sent.
        assertTrue(shown(screen.loginButton));
        assertFalse(shown(screen.loginSpinner));
    }
}
