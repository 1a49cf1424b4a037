/*
 * Holds one market's live result as Gson maps it from JSON: ids, name, opening and closing times,
 * result, update date and a disable flag, all as strings. The keys mix snake_case, such as
 * market_id, with camelCase, such as marketOpeningTime. Each @SerializedName must match its key
 * exactly for the field to fill, and a missing key leaves null. @Keep preserves the class through
 * minification for reflective parsing.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LiveResults {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("market_id")
    private String marketId;
    @Expose
    @SerializedName("market_name")
    private String marketName;
    /**
     * The times are kept as unparsed text. Ordering them or comparing them with the clock means
     * parsing them in whatever format the JSON uses.
     */
    @Expose
    @SerializedName("marketOpeningTime")
    private String marketOpeningTime;
    @Expose
    @SerializedName("marketClosingTime")
    private String marketClosingTime;
    @Expose
    @SerializedName("market_result")
    private String marketResult;
    @Expose
    @SerializedName("result_update_date")
    private String resultUpdateDate;
    /**
     * This is a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    @Expose
    @SerializedName("isMarketDisable")
    private String isMarketDisable;

    public String getId() {
        return id;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketOpeningTime() {
        return marketOpeningTime;
    }

    public String getMarketClosingTime() {
        return marketClosingTime;
    }

    public String getMarketResult() {
        return marketResult;
    }

    public String getResultUpdateDate() {
        return resultUpdateDate;
    }

    public String getIsMarketDisable() {
        return isMarketDisable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMarketOpeningTime(String marketOpeningTime) {
        this.marketOpeningTime = marketOpeningTime;
    }

    public void setMarketClosingTime(String marketClosingTime) {
        this.marketClosingTime = marketClosingTime;
    }

    public void setMarketResult(String marketResult) {
        this.marketResult = marketResult;
    }

    public void setResultUpdateDate(String resultUpdateDate) {
        this.resultUpdateDate = resultUpdateDate;
    }

    public void setIsMarketDisable(String isMarketDisable) {
        this.isMarketDisable = isMarketDisable;
    }

}
