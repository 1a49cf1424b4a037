/*
 * One withdrawal row from the withdrawals reply, all text; WithdrawAdapter puts date and time on
 * two lines of one view, method and account on two lines of another, and picks its status label
 * from status.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GetWithdrawalDataPojo {
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("points")
    private String points;
    @Expose
    @SerializedName("method")
    private String method;
    @Expose
    @SerializedName("account")
    private String account;
    /**
     * WithdrawAdapter matches this against processing, success and failed, ignoring case.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPoints() {
        return points;
    }

    public String getMethod() {
        return method;
    }

    public String getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }
}
