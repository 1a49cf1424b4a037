package com.dranolin.trusted;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {
    @Test
    public void freshInstallStoresSupportSettingsAndOpensLoginRegister() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent next = waitForStart(splash);
        assertEquals(LoginRegister.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000001", prefs().getString("supportNumber", ""));
        assertEquals("100", prefs().getString("minimum_deposit", ""));
    }
}
