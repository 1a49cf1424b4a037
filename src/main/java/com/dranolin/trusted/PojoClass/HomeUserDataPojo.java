/*
 * The user record nested in the user_data reply; Gson fills five strings from the keys named on
 * each field, and a key the server leaves out gives null from its getter, so getBalance() can be
 * null before anyone parses it.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User data. balance is text: callers parse it with Integer.parseInt before comparing points.
 */
@Keep
public class HomeUserDataPojo {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("player_id")
    private String playerId;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("balance")
    private String balance;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPassword() {
        return password;
    }

    public String getBalance() {
        return balance;
    }
}
