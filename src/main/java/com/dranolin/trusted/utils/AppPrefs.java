/*
 * Gives named getters over single preference keys, each reading the package-named file fresh
 * through get, so a value written elsewhere shows on the next call with no cache. Many getters are
 * aliases: five read player_key, two read mobile and three read supportNumber, so renaming a key
 * means changing every alias. The device id and model come from the system, not from preferences.
 */
package com.dranolin.trusted.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads the app's SharedPreferences, named by the package name. A key that was never written
 * gives "".
 */
public class AppPrefs {

    private static String get(Context context, String key) {
        // The default of "" is what callers see for a missing key, so an emptiness check, not a
        // null check, catches an unset value.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    // The player key from login is the id the API gets.
    public static String getPlayerKey(Context context) {
        return get(context, "player_key");
    }

    public static String getUserKey(Context context) {
        return get(context, "player_key");
    }

    public static String getUserToken(Context context) {
        return get(context, "player_key");
    }

    public static String getToken(Context context) {
        return get(context, "player_key");
    }

    public static String getUserId(Context context) {
        return get(context, "player_key");
    }

    // The player id shown to the user, stored with the user data.
    public static String getDisplayUserId(Context context) {
        return get(context, "player_id");
    }

    public static String getMobile(Context context) {
        return get(context, "mobile");
    }

    public static String getUserMobile(Context context) {
        return get(context, "mobile");
    }

    public static String getPassword(Context context) {
        return get(context, "password");
    }

    public static String getSupportNumber(Context context) {
        return get(context, "supportNumber");
    }

    public static String getWhatsappNumber(Context context) {
        return get(context, "supportNumber");
    }

    public static String getHelpline(Context context) {
        return get(context, "supportNumber");
    }

    public static String getUpiId(Context context) {
        return get(context, "upi_id");
    }

    /**
     * Kept as text; AddPointsTest expects the payment screen to reject 99 points and accept 100
     * against this minimum.
     */
    public static String getMinimumDeposit(Context context) {
        return get(context, "minimum_deposit");
    }

    public static String getMinimumWithdraw(Context context) {
        return get(context, "minimum_withdrawal");
    }

    public static String getWithdrawTiming(Context context) {
        return get(context, "withdraw_timing");
    }

    public static String getPaymentNote(Context context) {
        // Reads the deposit_msg key, whose name differs from the method's.
        return get(context, "deposit_msg");
    }

    // Nothing in the app writes the keys below, so they give "" unless set elsewhere.
    public static String getPaymentMethod(Context context) {
        return get(context, "payment_method");
    }

    public static String getSecurityToken(Context context) {
        return get(context, "security_token");
    }

    public static String getSession(Context context) {
        return get(context, "session");
    }

    public static String getFcmToken(Context context) {
        return get(context, "fcm_token");
    }

    public static String getUuid(Context context) {
        return get(context, "uuid");
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can come back null, and null becomes "" so this getter matches the others.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel(Context context) {
        // Build.MODEL is a static field, and context is not read.
        return Build.MODEL;
    }
}
