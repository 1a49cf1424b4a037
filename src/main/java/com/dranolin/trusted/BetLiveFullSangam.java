/*
 * Runs the screen for placing one "Full Sangam" bet: a three-digit open panel, a three-digit close
 * panel and a point amount, for today's date, on the market named in the launching intent. Submit
 * first validates the fields locally, then asks the server for the current time, checks it against
 * the market's "open" time from the intent, and only then calls placeBet. placeBet sends the bet
 * and, on success, reloads the played-matches list and the balance. walletBalance, filled by
 * refreshBalance, and currentTime, overwritten by the server-time reply, are shared state read
 * later by validation, isMarketOpen and placeBet. While a request runs, the loader is shown and
 * betCard is hidden; each handled outcome reverses that.
 */
package com.dranolin.trusted;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranolin.trusted.PojoClass.BetLivePojo;
import com.dranolin.trusted.PojoClass.GetCurrentTimeDetailsPojo;
import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.dranolin.trusted.PojoClass.PlayedMatchPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BetLiveFullSangam extends AppCompatActivity {

    TextView playTypeView, marketNameView, balanceView ;
    TextInputEditText dateInput, openPanelInput, closePanelInput,
            pointsInput ;
    SpinKitView loader;
    TextInputLayout openPanelLayout,closePanelLayout ;
    CardView betCard ;
    AppCompatButton submitButton ;
    /**
     * Last balance parsed by refreshBalance. It stays 0 until that reply arrives, so before then
     * any amount fails the "points <= walletBalance" check, since the minimum is 10.
     */
    int walletBalance ;
    /**
     * Rebuilt as a new list on every successful played-matches reply and handed to a fresh
     * adapter.
     */
    ArrayList playedMatches ;
    RecyclerView playedMatchesView ;
    ApiService apiService;
    /**
     * Starts empty; refreshBalance sends nothing while it is still empty.
     */
    String userToken = "";
    LinearLayout resultsContainer ;
    String marketName,playType ;

    /**
     * Same pattern as in the server-time reply, isMarketOpen and placeBet. currentTime is compared
     * as a string and parsed back with it, so all of these must stay identical.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM/dd/yyyy HH:mm:ss aa");
    /**
     * Device time at construction. The submit flow replaces it with the server's time before the
     * market check and placeBet read it.
     */
    String currentTime = dateFormat.format(new Date());

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_live_full_sangam);

        try {
            userToken = AppPrefs.getUserToken(BetLiveFullSangam.this) ;

            playTypeView = findViewById(R.id.play_type_title) ;
            balanceView = findViewById(R.id.balance_text) ;
        }catch (Exception e) {
            playedMatchesView.setVisibility(View.GONE);
        }

        try {
            // getExtras() returns null when the intent has no extras. The resulting exception
            // lands in the catch below, which finishes the activity.
            playType = getIntent().getExtras().getString("play_type") ;
            marketName = getIntent().getExtras().getString("market_name") ;

            playTypeView.setText(playType);

            marketNameView = findViewById(R.id.market_name_title) ;
            marketNameView.setText(marketName);
            marketNameView.setVisibility(View.VISIBLE);

            playedMatchesView = findViewById(R.id.played_matches_list) ;
            playedMatchesView.setLayoutManager(new LinearLayoutManager(this));
            resultsContainer = findViewById(R.id.played_matches_layout) ;

            dateInput = findViewById(R.id.date_input);

            openPanelLayout = findViewById(R.id.open_panel_layout) ;
            openPanelInput = findViewById(R.id.open_panel_input);

            closePanelLayout = findViewById(R.id.close_panel_layout) ;
            closePanelInput = findViewById(R.id.close_panel_input);

            pointsInput = findViewById(R.id.points_input);
            loader = findViewById(R.id.loader) ;
        }catch (Exception e) {
            Log.d("BetLiveHalfSangam", "onCreate: "+e.getLocalizedMessage());
            finish();
        }

        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Bets are always placed for today's date; the field is read-only
        String myFormat = "dd/MM/yyyy";
        // dd/MM/yyyy is the date string sent with the bet and used to filter played matches. This
        // differs from the MM/dd pattern used for the time checks.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        Date d = new Date();


        dateInput.setText(sdf.format(d));
        dateInput.setKeyListener(null);


        betCard = findViewById(R.id.bet_card) ;


        submitButton = findViewById(R.id.submit_button) ;
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: date, then open panel (present, digits only), then
                // close panel (same), then points (present, digits only, under 10 characters, at
                // least 10, at most walletBalance). The first failure sets an error on its field,
                // focuses it and stops.
                if (!TextUtils.isEmpty(dateInput.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(openPanelInput.getText().toString().trim())) {
                        if (TextUtils.isDigitsOnly(openPanelInput.getText().toString().trim())) {

                            if (!TextUtils.isEmpty(closePanelInput.getText().toString().trim())) {
                                if (TextUtils.isDigitsOnly(closePanelInput.getText().toString().trim())) {
                                    if (!TextUtils.isEmpty(pointsInput.getText().toString().trim())) {
                                        // At most nine digits keeps the parseInt calls below in
                                        // int range: 999999999 is under 2147483647, so parsing
                                        // cannot overflow. The emptiness check before this matters
                                        // because isDigitsOnly is true for an empty string.
                                        if (TextUtils.isDigitsOnly(pointsInput.getText().toString().trim()) && pointsInput.getText().toString().trim().length() < 10) {
                                            if (Integer.parseInt(pointsInput.getText().toString().trim()) >= 10) {
                                                // Compares against the cached walletBalance, not a
                                                // fresh server value. For example, with a balance of
                                                // 500, 500 passes and 501 gets the recharge error.
                                                if (Integer.parseInt(pointsInput.getText().toString().trim()) <= walletBalance) {

                                                    // The three-digit panel length is checked only
                                                    // later, after the server time arrives. A two-digit
                                                    // panel therefore still costs a time request first.
                                                    if (NetworkUtil.isNetworkAvailable(BetLiveFullSangam.this)) {
                                                        loader.setVisibility(View.VISIBLE);
                                                        betCard.setVisibility(View.GONE);

                                                        try {
                                                            // A Handler created on the UI thread posts to that
                                                            // thread's looper. The Retrofit callbacks below can
                                                            // therefore touch the views directly.
                                                            new Handler().post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ApiService apiService = ApiClient.getClient().create(ApiService.class);
                                                                    apiService.getCurrentTime().enqueue(new Callback<GetCurrentTimeDetailsPojo>() {
                                                                        @Override
                                                                        public void onFailure(Call<GetCurrentTimeDetailsPojo> call, Throwable t) {
                                                                            loader.setVisibility(View.GONE);
                                                                            betCard.setVisibility(View.VISIBLE);
                                                                            TastyToast.makeText(getApplicationContext(),
                                                                                    "Please Contact Customer Support",
                                                                                    TastyToast.LENGTH_LONG,
                                                                                    TastyToast.ERROR) ;
                                                                        }

                                                                        @Override
                                                                        public void onResponse(Call<GetCurrentTimeDetailsPojo> call, Response<GetCurrentTimeDetailsPojo> response) {
                                                                            if (response.isSuccessful()) {
                                                                                GetCurrentTimeDetailsPojo pojo1 = response.body();
                                                                                Calendar calendar = Calendar.getInstance();
                                                                                // The date part comes from the device calendar, and
                                                                                // the hour, minute and second come from the server.
                                                                                // The result is today's date at the server's time of
                                                                                // day.
                                                                                calendar.set(Calendar.HOUR_OF_DAY, pojo1.getHour());
                                                                                calendar.set(Calendar.MINUTE, pojo1.getMinute());
                                                                                calendar.set(Calendar.SECOND, pojo1.getSeconds());
                                                                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                                                                                // Overwrites the shared field that both
                                                                                // isMarketOpen, just below, and placeBet read.
                                                                                currentTime = sdf.format(calendar.getTime());

//                                                                              time checker
                                                                                if (isMarketOpen(getIntent().getExtras().getString("open"))) {

                                                                                    // Only the "Full Sangam" play type reaches the
                                                                                    // panel-length checks and placeBet.
                                                                                    if (playType.equalsIgnoreCase("Full Sangam")) {
                                                                                        // Both panels need exactly three characters. For
                                                                                        // example, "123" and "456" go on to placeBet, while
                                                                                        // "12" stops at the open-panel error.
                                                                                        if (openPanelInput.length() == 3) {

                                                                                            if (closePanelInput.length() == 3) {
                                                                                                // placeBet takes over the loader and betCard state
                                                                                                // from here and restores it when its own request
                                                                                                // ends.
                                                                                                placeBet();
                                                                                            } else {
                                                                                                loader.setVisibility(View.GONE);
                                                                                                betCard.setVisibility(View.VISIBLE);
                                                                                                closePanelInput.setError("Enter Valid Close Panel");
                                                                                                closePanelInput.requestFocus();
                                                                                            }

                                                                                        } else {
                                                                                            loader.setVisibility(View.GONE);
                                                                                            betCard.setVisibility(View.VISIBLE);
                                                                                            openPanelInput.setError("Enter Valid Open Panel");
                                                                                            openPanelInput.requestFocus();
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    TastyToast.makeText(getApplicationContext(),
                                                                                            "Market is Closed",
                                                                                            TastyToast.LENGTH_LONG,
                                                                                            TastyToast.ERROR) ;
                                                                                    loader.setVisibility(View.GONE);
                                                                                    betCard.setVisibility(View.VISIBLE);
                                                                                }

                                                                            } else {
                                                                                loader.setVisibility(View.GONE);
                                                                                betCard.setVisibility(View.VISIBLE);
                                                                                TastyToast.makeText(getApplicationContext(),
                                                                                        "Please Contact Customer Support",
                                                                                        TastyToast.LENGTH_LONG,
                                                                                        TastyToast.ERROR) ;
                                                                            }
                                                                        }
                                                                    });

                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            TastyToast.makeText(getApplicationContext(),
                                                                    "Please Contact Customer Support",
                                                                    TastyToast.LENGTH_LONG,
                                                                    TastyToast.ERROR) ;
                                                        }

                                                    } else {
                                                        TastyToast.makeText(getApplicationContext(),
                                                                "Please Check Your Internet",
                                                                TastyToast.LENGTH_LONG,
                                                                TastyToast.ERROR) ;
                                                    }

                                                } else {
                                                    pointsInput.setError("Insufficient Points, Please Recharge");
                                                    pointsInput.requestFocus();

                                                }
                                                // Runs after the balance check whether it passed or
                                                // failed. It does not run for the earlier validation
                                                // failures.
                                                hideKeyboard();

                                            } else {
                                                pointsInput.setError("Minimum Bet is 10 Points");
                                                pointsInput.requestFocus();
                                            }

                                        } else {
                                            pointsInput.setError("Enter Valid Points");
                                            pointsInput.requestFocus();
                                        }
                                    } else {
                                        pointsInput.setError("Enter Bet Points");
                                        pointsInput.requestFocus();
                                    }


                                } else {
                                    closePanelInput.setError("Only Number Allowed");
                                    closePanelInput.requestFocus();
                                }
                            } else {
                                closePanelInput.setError("Enter Bet Digit");
                                closePanelInput.requestFocus();
                            }

                        } else {
                            openPanelInput.setError("Only Number Allowed");
                            openPanelInput.requestFocus();
                        }
                    } else {
                        openPanelInput.setError("Enter Bet Panel");
                        openPanelInput.requestFocus();
                    }
                } else {
                    dateInput.setError("Date is Empty");
                    dateInput.requestFocus();

                    // The date is filled in at onCreate and cannot be typed over, so this branch
                    // only closes the screen if that text is empty.
                    finish();
                }

            }
        });

        // Tapping the market title acts as a back button.
        marketNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BetLiveFullSangam.super.onBackPressed();
            }
        });
    }

    /**
     * Turns the shared currentTime into the "hh:mm:ss aa" time sent with the bet and submits it. A
     * successful reply then triggers a refresh of the played list and the balance, and clears the
     * inputs. The caller has already shown the loader; every branch here hides it again.
     */
    private void placeBet() {

        if (NetworkUtil.isNetworkAvailable(BetLiveFullSangam.this)) {

            try {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {


                        Log.d("BetLiveHalfSangam", "run: " + currentTime);

                        // The parse pattern must match the one currentTime was written with. For
                        // example, "MM/dd/yyyy 15:05:09 PM" parses and redisplays as "03:05:09
                        // PM".
                        DateFormat formDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        DateFormat displayDate = new SimpleDateFormat("hh:mm:ss aa");
                        String finalTime;
                        try {
                            Log.d("BetLiveHalfSangam", "run: 0");
                            Date newDate = formDate.parse(currentTime);
                            finalTime = displayDate.format(newDate);
                            Log.d("BetLiveHalfSangam", "run: 0" + finalTime);
                        } catch (ParseException e) {

                            Log.d("BetLiveHalfSangam", "run: 1");
                            // If currentTime cannot be parsed, the device clock's time is sent
                            // instead of the server's.
                            finalTime = displayDate.format(new Date());

                            Log.d("BetLiveHalfSangam", "run: 0" + finalTime);


                        }

                        Log.d("BetLiveHalfSangam", "run: " + finalTime);

                        String fcmToken = AppPrefs.getFcmToken(BetLiveFullSangam.this) ;
                        String uuid = AppPrefs.getUuid(BetLiveFullSangam.this) ;

                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        // Arguments in order: market, the literal "Full Sangam", playType, today's
                        // date, the display time, "open-close" joined by a hyphen (e.g.
                        // "123-456"), the points, the expected balance after the bet, and the
                        // three identity strings.
                        apiService.submitBet(marketName, "Full Sangam", playType, dateInput.getText().toString().trim(), finalTime,
                                openPanelInput.getText().toString().trim() + "-" + closePanelInput.getText().toString().trim(),
                                pointsInput.getText().toString().trim(),
                                String.valueOf(walletBalance - Integer.parseInt(pointsInput.getText().toString().trim())),
                                userToken, fcmToken,uuid).enqueue(new Callback<BetLivePojo>() {
                            @Override
                            public void onFailure(Call<BetLivePojo> call, Throwable t) {

                                Log.d("BetLiveHalfSangam", "onResponse: 1" + t.getLocalizedMessage());

                                TastyToast.makeText(getApplicationContext(),
                                        "Contact Customer Support",
                                        TastyToast.LENGTH_LONG,
                                        TastyToast.ERROR) ;
                                loader.setVisibility(View.GONE);
                                betCard.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResponse(Call<BetLivePojo> call, Response<BetLivePojo> response) {
                                if (response.isSuccessful()) {
                                    // An HTTP success is not enough; the body's status must also
                                    // be the string "true" (case ignored). Otherwise the server's
                                    // message is shown as an error.
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        // Reloads the list so the new bet appears. Together with
                                        // refreshBalance below, this runs as separate requests
                                        // whose replies can arrive in either order.
                                        loadPlayedMatches();

                                        TastyToast.makeText(getApplicationContext(),
                                                response.body().getMsg(),
                                                TastyToast.LENGTH_LONG,
                                                TastyToast.SUCCESS) ;


                                        refreshBalance();
                                        // Panels and points are cleared only after an accepted
                                        // bet. A rejected bet keeps the input for correction.
                                        openPanelInput.getText().clear();
                                        closePanelInput.getText().clear();
                                        pointsInput.getText().clear();



                                    } else {
                                        TastyToast.makeText(getApplicationContext(),
                                                response.body().getMsg(),
                                                TastyToast.LENGTH_LONG,
                                                TastyToast.ERROR) ;
                                    }
                                } else {
                                    TastyToast.makeText(getApplicationContext(),
                                            "Contact Customer Support",
                                            TastyToast.LENGTH_LONG,
                                            TastyToast.ERROR) ;
                                }
                                // Runs for every onResponse outcome, so the form returns whether
                                // the bet was accepted, rejected or failed at HTTP level.
                                loader.setVisibility(View.GONE);
                                betCard.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                });
            } catch (Exception e) {
                loader.setVisibility(View.GONE);
                betCard.setVisibility(View.VISIBLE);
                TastyToast.makeText(getApplicationContext(),
                        "Please Contact Customer Support",
                        TastyToast.LENGTH_LONG,
                        TastyToast.ERROR) ;
            }

        } else {
            loader.setVisibility(View.GONE);
            betCard.setVisibility(View.VISIBLE);
            TastyToast.makeText(getApplicationContext(),
                    "Please Check Your Internet",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR) ;
        }

    }

    /**
     * Fetches this user's bets for the current market, play type and today's date, and shows them
     * in the list. It is called on resume and after each accepted bet.
     */
    private void loadPlayedMatches() {
        if (NetworkUtil.isNetworkAvailable(BetLiveFullSangam.this)) {

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        apiService = ApiClient.getClient().create(ApiService.class);
                        apiService.getPlayedMatches(userToken, marketName,
                                playType, dateInput.getText().toString().trim()).enqueue(new Callback<PlayedMatchPojo>() {
                            @Override
                            public void onFailure(Call<PlayedMatchPojo> call, Throwable t) {

                                Log.d("BetLiveHalfSangam", "onFailure:1 " + t.getLocalizedMessage());

                            }

                            @Override
                            public void onResponse(Call<PlayedMatchPojo> call, Response<PlayedMatchPojo> response) {
                                if (response.isSuccessful()) {
                                    // Replaced on every successful HTTP reply, before the status
                                    // check, so an old list is dropped even when the status is not
                                    // "true".
                                    playedMatches = new ArrayList();
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        playedMatches.addAll(response.body().getData());
                                        if (playedMatches.size() > 0) {
                                            // The container is only ever made visible here, never
                                            // hidden. Once shown, it stays visible for the rest of
                                            // the activity.
                                            resultsContainer.setVisibility(View.VISIBLE);
                                        }
                                        playedMatchesView.setAdapter(new PlayedMatchAdapter(BetLiveFullSangam.this, playedMatches));
                                    } else {
                                        TastyToast.makeText(getApplicationContext(),
                                                "" + response.body().getMsg(),
                                                TastyToast.LENGTH_LONG,
                                                TastyToast.ERROR) ;
                                        Log.d("BetLiveHalfSangam", "onFailure: NOT ");
                                    }
                                } else {
                                    Log.d("BetLiveHalfSangam", "onFailure: ");
                                }
                            }
                        });
                    } catch (Exception e) {
                        // On an exception while building or sending the request, the method calls
                        // itself. This checks the network again and posts a fresh attempt.
                        loadPlayedMatches();
                    }
                }
            });
        } else {
            TastyToast.makeText(getApplicationContext(),
                    "Please Check Your Internet",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR) ;
        }
    }

    /**
     * Also runs right after onCreate on first display. The balance and played list therefore load
     * at start and again whenever the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            refreshBalance();
            loadPlayedMatches();
        } catch (Exception e) {
        }

    }



    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus() can be null when no view has focus; the resulting exception is
            // swallowed by the catch.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    /**
     * Decides whether a bet is still allowed by comparing the current time with today's opening
     * time. Both are formatted with the same pattern and compared as strings, not as Date objects.
     * Example: "14:30" becomes today at 14:30:00. Both strings share the date prefix and
     * fixed-width fields, so the comparison comes down to the HH:mm:ss part. A current 13:59:10
     * against 14:30:00 differs first at '3' < '4', so it returns true.
     */
    private boolean isMarketOpen(String openTime) {

        // Expects at least "hour:minute". A part that is not a number makes parseInt throw.
        String[] dateValues = openTime.split(":");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateValues[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(dateValues[1]));
        // Seconds are zeroed, so the opening moment is the exact minute. A current time equal to
        // it compares as 0 and counts as closed.
        calendar.set(Calendar.SECOND, 00);


        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
        openTime = sdf.format(calendar.getTime());


        if (currentTime.compareTo(openTime) < 0) {
            Log.d("BetLiveHalfSangam", "checkOpenCloseTime: " + currentTime + " is sooner then " + openTime);
            return true;
        } else {
            Log.d("BetLiveHalfSangam", "checkOpenCloseTime: " + currentTime + " is older then " + openTime);
            return false;
        }

    }

    /**
     * Fetches the user's data and puts the balance into both the label and walletBalance, which
     * the bet checks depend on. When userToken is empty it does nothing and shows no message.
     */
    private void refreshBalance() {
        if (NetworkUtil.isNetworkAvailable(BetLiveFullSangam.this)) {
            if (!userToken.equalsIgnoreCase("")) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ApiService apiService = ApiClient.getClient().create(ApiService.class);
                            apiService.getUserData(userToken).enqueue(new Callback<HomeUserPojo>() {
                                @Override
                                public void onFailure(Call<HomeUserPojo> call, Throwable t) {
                                    TastyToast.makeText(getApplicationContext(),
                                            "Please Contact Customer Support",
                                            TastyToast.LENGTH_LONG,
                                            TastyToast.ERROR) ;
                                }

                                @Override
                                public void onResponse(Call<HomeUserPojo> call, Response<HomeUserPojo> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().getStatus().equalsIgnoreCase("true")) {
                                            try {
                                                HomeUserDataPojo pojo = response.body().getData();
                                                // The label is set before parsing. If the balance is
                                                // not a whole number, the label shows it but
                                                // walletBalance keeps its previous value.
                                                balanceView.setText(String.valueOf(pojo.getBalance()));
                                                walletBalance = Integer.parseInt(pojo.getBalance());
                                            } catch (Exception e) {
                                                Log.d("BetLiveHalfSangam", "onResponse: " + e.getMessage());
                                            }
                                        } else {
                                            TastyToast.makeText(getApplicationContext(),
                                                    "" + response.body().getMsg(),
                                                    TastyToast.LENGTH_LONG,
                                                    TastyToast.ERROR) ;
                                        }
                                    } else {
                                        TastyToast.makeText(getApplicationContext(),
                                                "Please Contact Customer Support",
                                                TastyToast.LENGTH_LONG,
                                                TastyToast.ERROR) ;
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            TastyToast.makeText(getApplicationContext(),
                    "Please Check Your Internet",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR) ;
        }
    }
}
