/*
 * Declares the server's endpoints for Retrofit, which
 * ApiClient.getClient().create(ApiService.class) turns into an implementation; each method returns
 * a Call that the caller runs with execute() or enqueue(). A FormUrlEncoded POST sends each @Field
 * as a form pair, a GET sends none, and the Gson converter maps the reply body to the return type.
 * Several methods share one path and differ only in method or parameter name, so, for example,
 * getUserData and getHomeUserData put the same request on the wire.
 */
package com.dranolin.trusted.network;

import com.dranolin.trusted.PojoClass.BetLivePojo;
import com.dranolin.trusted.PojoClass.ContactSupportPojo;
import com.dranolin.trusted.PojoClass.GameRatePojo;
import com.dranolin.trusted.PojoClass.GetCurrentTimeDetailsPojo;
import com.dranolin.trusted.PojoClass.GetDepositsPojo;
import com.dranolin.trusted.PojoClass.GetWithdrawalPojo;
import com.dranolin.trusted.PojoClass.HelpPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.dranolin.trusted.PojoClass.LiveResults;
import com.dranolin.trusted.PojoClass.LoginReturnPojo;
import com.dranolin.trusted.PojoClass.PlayedMatchPojo;
import com.dranolin.trusted.PojoClass.ReturnPojo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's API. Every form field named "user" takes the player key or the mobile of the user.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<LoginReturnPojo> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<ReturnPojo> register(@Field("name") String name, @Field("mobile") String mobile,
                              @Field("password") String password, @Field("device_id") String deviceId);

    @GET("contact_support")
    Call<ContactSupportPojo> getContactSupport();

    @GET("contact_support")
    Call<ContactSupportPojo> getSupportDetails();

    /**
     * The only call whose reply is a bare JSON array; it is read straight into an ArrayList of
     * LiveResults, with no status wrapper.
     */
    @FormUrlEncoded
    @POST("live_results")
    Call<ArrayList<LiveResults>> getLiveResults(@Field("app") String app);

    /**
     * This and the four user_data methods after it send the same single user field; only the
     * parameter names differ.
     */
    @FormUrlEncoded
    @POST("user_data")
    Call<HomeUserPojo> getUserData(@Field("user") String playerKey);

    @FormUrlEncoded
    @POST("user_data")
    Call<HomeUserPojo> getBalance(@Field("user") String playerKey);

    @FormUrlEncoded
    @POST("user_data")
    Call<HomeUserPojo> getHomeUser(@Field("user") String userKey);

    @FormUrlEncoded
    @POST("user_data")
    Call<HomeUserPojo> getUserDetails(@Field("user") String userId);

    @FormUrlEncoded
    @POST("user_data")
    Call<HomeUserPojo> getHomeUserData(@Field("user") String mobile);

    /**
     * A GET with no fields; the reply's hour, minute and seconds arrive as ints.
     */
    @GET("current_time")
    Call<GetCurrentTimeDetailsPojo> getCurrentTime();

    /**
     * Sends eleven fields, with bet_amount and remaining_balance as text, so the caller formats
     * both numbers before the call.
     */
    @FormUrlEncoded
    @POST("place_bet")
    Call<BetLivePojo> placeBet(@Field("market_name") String marketName, @Field("session") String session,
                               @Field("play_type") String playType, @Field("bet_date") String date,
                               @Field("bet_time") String time, @Field("bet_digit") String digit,
                               @Field("bet_amount") String points, @Field("remaining_balance") String remainingBalance,
                               @Field("user") String userId, @Field("device_id") String deviceId,
                               @Field("device_model") String deviceModel);

    /**
     * Posts to the same place_bet path with the same first nine fields as placeBet, but the last
     * two go as fcm_token and uuid instead of device_id and device_model.
     */
    @FormUrlEncoded
    @POST("place_bet")
    Call<BetLivePojo> submitBet(@Field("market_name") String marketName, @Field("session") String session,
                                @Field("play_type") String playType, @Field("bet_date") String date,
                                @Field("bet_time") String time, @Field("bet_digit") String digit,
                                @Field("bet_amount") String points, @Field("remaining_balance") String remainingBalance,
                                @Field("user") String userToken, @Field("fcm_token") String fcmToken,
                                @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("played_matches")
    Call<PlayedMatchPojo> getPlayedMatches(@Field("user") String userId);

    @FormUrlEncoded
    @POST("played_matches")
    Call<PlayedMatchPojo> getPlayedMatches(@Field("user") String userId, @Field("market_name") String marketName,
                                           @Field("play_type") String playType, @Field("bet_date") String date);

    /**
     * The reply has the played_matches shape, so it reuses PlayedMatchPojo.
     */
    @FormUrlEncoded
    @POST("win_history")
    Call<PlayedMatchPojo> getWinHistory(@Field("user") String mobile);

    @GET("game_rates")
    Call<GameRatePojo> getGameRates();

    @GET("help")
    Call<HelpPojo> getHelp();

    @FormUrlEncoded
    @POST("deposits")
    Call<GetDepositsPojo> getDeposits(@Field("user") String userKey, @Field("mobile") String mobile);

    /**
     * AddPointsTest calls this directly, with an empty player_id and status pending, to add a
     * deposit row the list has no label for; the reply carries only status and msg.
     */
    @FormUrlEncoded
    @POST("add_deposit")
    Call<ReturnPojo> addDeposit(@Field("mobile") String mobile, @Field("user") String userKey,
                                @Field("player_id") String userId, @Field("amount") String amount,
                                @Field("transaction_id") String transactionId, @Field("time") String time,
                                @Field("date") String date, @Field("status") String status);

    @FormUrlEncoded
    @POST("withdrawals")
    Call<GetWithdrawalPojo> getWithdrawals(@Field("user") String userId, @Field("token") String token);

    /**
     * Sends points and balance as text, along with the date, time and status that the client sets,
     * and gets back only status and msg.
     */
    @FormUrlEncoded
    @POST("withdraw")
    Call<ReturnPojo> withdrawPoints(@Field("user") String userId, @Field("points") String points,
                                    @Field("balance") String balance, @Field("method") String method,
                                    @Field("account") String account, @Field("date") String date,
                                    @Field("time") String time, @Field("status") String status);
}
