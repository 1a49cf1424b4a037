package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import m4.a_2;
import m4.c_2;

/**
 * One played bet. PlayedMatchAdapter reads betDate, betAmount, betDigit, marketBetType, marketName
 * and playType from it. The other fields are only held here.
 */
@Keep
public class PlayedMatchData {
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("user_uniId")
    private String userUniId;
    @a_2
    @c_2("betting_user")
    private String bettingUser;
    @a_2
    @c_2("user_name")
    private String userName;
    @a_2
    @c_2("bet_digit")
    private String betDigit;
    /**
     * betAmount and remainingBalance are strings. PlayedMatchAdapter appends " Points" to
     * betAmount unchanged, so "50" shows as "50 Points".
     */
    @a_2
    @c_2("bet_amount")
    private String betAmount;
    @a_2
    @c_2("remaining_balance")
    private String remainingBalance;
    @a_2
    @c_2("play_type")
    private String playType;
    @a_2
    @c_2("bet_time")
    private String betTime;
    @a_2
    @c_2("bet_date")
    private String betDate;
    @a_2
    @c_2("market_name")
    private String marketName;
    @a_2
    @c_2("bet_status")
    private String betStatus;
    /**
     * PlayedMatchAdapter compares this ignoring case against "open", "close" and "jodi". Any other
     * value gives an empty session label.
     */
    @a_2
    @c_2("market_bet_type")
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
