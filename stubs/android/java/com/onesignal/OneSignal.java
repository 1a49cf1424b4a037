package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in for the OneSignal push service, which can't be had here: it sends and asks for
 * nothing.
 */
public class OneSignal {
    /**
     * Empty here; OneSignal itself starts its SDK on this call.
     */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void promptForPushNotifications() {
    }
}
