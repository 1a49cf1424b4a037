/*
 * The reply shape that both the played_matches and win_history calls use: status, msg and a data
 * array of PlayedMatchData entries, where getData() is null, not empty, when data is absent.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PlayedMatchPojo {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("data")
    private List<PlayedMatchData> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<PlayedMatchData> getData() {
        return data;
    }
}
