/*
 * Holds one bet record as Gson maps it from JSON, thirteen string fields each keyed by its
 * @SerializedName, with absent keys left null. PlayedMatchAdapter reads six of them to fill a row:
 * date, amount, digit, bet type, market name and play type. It calls equalsIgnoreCase on the bet
 * type, so a record without market_bet_type throws when its row is drawn. @Keep preserves the
 * class through minification for reflective parsing.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PlayedMatchData {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The key user_uniId maps to userUniId. The Java name can change, but changing the annotation
     * string changes which key is read.
     */
    @Expose
    @SerializedName("user_uniId")
    private String userUniId;
    @Expose
    @SerializedName("betting_user")
    private String bettingUser;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("bet_digit")
    private String betDigit;
    /**
     * Amount and balance stay as text. The adapter appends " Points" to the amount without parsing
     * it, so "100" shows as "100 Points", and any arithmetic needs a parse first.
     */
    @Expose
    @SerializedName("bet_amount")
    private String betAmount;
    @Expose
    @SerializedName("remaining_balance")
    private String remainingBalance;
    @Expose
    @SerializedName("play_type")
    private String playType;
    @Expose
    @SerializedName("bet_time")
    private String betTime;
    /**
     * Date and time are separate strings, and the adapter shows only the date, exactly as given.
     */
    @Expose
    @SerializedName("bet_date")
    private String betDate;
    @Expose
    @SerializedName("market_name")
    private String marketName;
    @Expose
    @SerializedName("bet_status")
    private String betStatus;
    /**
     * The adapter recognises "open", "close" and "jodi" in any case, and shows an empty session
     * label for any other value.
     */
    @Expose
    @SerializedName("market_bet_type")
    private String marketBetType;

    public String getId() {
        return id;
    }

    public String getUserUniId() {
        return userUniId;
    }

    public String getBettingUser() {
        return bettingUser;
    }

    public String getUserName() {
        return userName;
    }

    public String getBetDigit() {
        return betDigit;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public String getRemainingBalance() {
        return remainingBalance;
    }

    public String getPlayType() {
        return playType;
    }

    public String getBetTime() {
        return betTime;
    }

    public String getBetDate() {
        return betDate;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getBetStatus() {
        return betStatus;
    }

    public String getMarketBetType() {
        return marketBetType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserUniId(String userUniId) {
        this.userUniId = userUniId;
    }

    public void setBettingUser(String bettingUser) {
        this.bettingUser = bettingUser;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBetDigit(String betDigit) {
        this.betDigit = betDigit;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public void setRemainingBalance(String remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public void setBetDate(String betDate) {
        this.betDate = betDate;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setBetStatus(String betStatus) {
        this.betStatus = betStatus;
    }

    public void setMarketBetType(String marketBetType) {
        this.marketBetType = marketBetType;
    }
}
