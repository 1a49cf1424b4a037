/*
 * Asks ConnectivityManager for the active network, and isNetworkAvailable and isOnline both
 * delegate to isConnected, so all three always agree. With no active network, getActiveNetworkInfo
 * gives null and the && returns false before isConnected is asked.
 */
package com.dranolin.trusted.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Each check is true when the active network is connected.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }
}
