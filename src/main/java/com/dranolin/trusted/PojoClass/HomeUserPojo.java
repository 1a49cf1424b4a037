/*
 * The user_data reply, which several ApiService methods return; unlike the list replies, its data
 * is one HomeUserDataPojo object, and it is null when the reply has no data key.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HomeUserPojo {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("data")
    private HomeUserDataPojo data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public HomeUserDataPojo getData() {
        return data;
    }
}
