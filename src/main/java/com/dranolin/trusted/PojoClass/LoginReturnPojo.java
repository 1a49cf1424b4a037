/*
 * Holds a login response that Gson maps from JSON: status, type, msg and player_key, all strings
 * keyed by their @SerializedName values. A status check compares text. An absent key leaves its
 * field null, and calling a comparison on that field throws. @Keep preserves the class for
 * reflective parsing.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LoginReturnPojo {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("player_key")
    private String player_key;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlayer_key() {
        return player_key;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayer_key(String player_key) {
        this.player_key = player_key;
    }
}
