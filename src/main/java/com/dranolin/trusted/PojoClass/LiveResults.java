package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import m4.a_2;
import m4.c_2;

/**
 * Result row for one market. Every field is a string, including the opening and closing times and
 * isMarketDisable.
 */
@Keep
public class LiveResults {
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("market_id")
    private String marketId;
    @a_2
    @c_2("market_name")
    private String marketName;
    /**
     * These two keys are camelCase while the keys around them use underscores. Keep each
     * annotation's text when renaming a field.
     */
    @a_2
    @c_2("marketOpeningTime")
    private String marketOpeningTime;
    @a_2
    @c_2("marketClosingTime")
    private String marketClosingTime;
    @a_2
    @c_2("market_result")
    private String marketResult;
    @a_2
    @c_2("result_update_date")
    private String resultUpdateDate;
    /**
     * isMarketDisable is text, not a boolean. Callers must compare its value themselves.
     */
    @a_2
    @c_2("isMarketDisable")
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
