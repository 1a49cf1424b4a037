package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in for the OneSignal push service, which can't be had here: it keeps the context and
 * app id it is given and sends or asks for nothing.
 */
public class OneSignal {
    private static Context context;
    private static String appId;

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void promptForPushNotifications() {
    }
}
