package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import m4.a_2;
import m4.c_2;

/**
 * Login reply, all strings. The accessor names keep the underscore of player_key, as in
 * getPlayer_key.
 */
@Keep
public class LoginReturnPojo {
    @a_2
    @c_2("status")
    private String status;
    @a_2
    @c_2("type")
    private String type;
    @a_2
    @c_2("msg")
    private String msg;
    @a_2
    @c_2("player_key")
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
