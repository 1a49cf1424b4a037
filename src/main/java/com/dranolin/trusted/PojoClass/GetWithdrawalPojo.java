/*
 * The withdrawals reply: status, msg and the list of GetWithdrawalDataPojo rows that
 * WithdrawAdapter shows; a reply without data leaves getData() null, not an empty list.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GetWithdrawalPojo {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("data")
    private List<GetWithdrawalDataPojo> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<GetWithdrawalDataPojo> getData() {
        return data;
    }
}
