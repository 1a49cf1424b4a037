/*
 * Holds support and payment settings as Gson reads them from JSON. Each private String field is
 * filled by reflection from the key named in its @SerializedName. A Java field can therefore be
 * renamed freely, but the key string must match the JSON. A key absent from the JSON leaves its
 * field null. @Keep stops minification from removing the class that this reflection relies on. The
 * getters and setters only read and write, with no checks.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ContactSupportPojo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("supportNumber")
    private String supportNumber;
    @Expose
    @SerializedName("upi_id")
    private String upiId;
    @Expose
    @SerializedName("deposit_msg")
    private String deposit_msg;
    @Expose
    @SerializedName("withdraw_timing")
    private String withdraw_timing;
    /**
     * The minimums are held as text. Any numeric comparison needs a parse first, and that parse
     * fails on null or non-numeric text.
     */
    @Expose
    @SerializedName("minimum_deposit")
    private String minimumDeposit;
    @Expose
    @SerializedName("minimum_withdrawal")
    private String minimumWithdrawal;
    @Expose
    @SerializedName("app_version")
    private String appVersion;

    public String getId() {
        return id;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getDeposit_msg() {
        return deposit_msg;
    }

    public String getWithdraw_timing() {
        return withdraw_timing;
    }

    public String getMinimumDeposit() {
        return minimumDeposit;
    }

    public String getMinimumWithdrawal() {
        return minimumWithdrawal;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSupportNumber(String supportNumber) {
        this.supportNumber = supportNumber;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public void setDeposit_msg(String deposit_msg) {
        this.deposit_msg = deposit_msg;
    }

    public void setWithdraw_timing(String withdraw_timing) {
        this.withdraw_timing = withdraw_timing;
    }

    public void setMinimumDeposit(String minimumDeposit) {
        this.minimumDeposit = minimumDeposit;
    }

    public void setMinimumWithdrawal(String minimumWithdrawal) {
        this.minimumWithdrawal = minimumWithdrawal;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
