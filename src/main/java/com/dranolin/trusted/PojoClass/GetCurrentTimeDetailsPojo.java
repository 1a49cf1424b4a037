/*
 * Gson reads the current_time reply into three ints, and a key the reply leaves out stays 0, so a
 * reply without minute reads as minute 0 instead of failing.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's time of day, as numbers.
 */
@Keep
public class GetCurrentTimeDetailsPojo {
    @Expose
    @SerializedName("hour")
    private int hour;
    @Expose
    @SerializedName("minute")
    private int minute;
    @Expose
    @SerializedName("seconds")
    private int seconds;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSeconds() {
        return seconds;
    }
}
