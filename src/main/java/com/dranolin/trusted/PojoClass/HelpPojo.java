/*
 * The help reply as Gson reads it: status, msg and a data array whose elements become
 * HelpDataPojo; as with the other replies, an absent key gives null from its getter.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HelpPojo {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("data")
    private List<HelpDataPojo> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<HelpDataPojo> getData() {
        return data;
    }
}
