/*
 * Shows a form for placing one bet on a market and submits it to the server. The play type, the
 * market name and the "open"/"close" cutoffs (as "HH:mm") come from intent extras. onCreate calls
 * fetchCurrentTime, which reads the server clock to choose the allowed session and to set the
 * digit field for the play type. onResume refreshes the balance and the played-match list. The
 * submit button checks the inputs, fetches server time again, applies the digit rules and the
 * cutoff for the play type through isBeforeTime, and then calls placeBet. placeBet reloads the
 * list and the balance after a success. The methods share currentTime, session, balance and userId
 * through fields, and currentTime must be set from the server before isBeforeTime can give a
 * useful result.
 */
package com.dranolin.trusted;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Needs the string extras "play_type", "market_name", "open" and "close". A missing "open" or
 * "close" extra makes isBeforeTime throw when it splits a null string.
 */
public class BetLive extends AppCompatActivity {

    TextView playTypeView, balanceView, marketNameView;
    /**
     * playType is matched case-insensitively against five names: Single Digit, Jodi Digit, Single
     * Panna, Double Panna and Triple Panna. Any other value leaves the digit field unconfigured,
     * and submit returns without sending a request.
     */
    String playType, marketName;

    RecyclerView recyclerView;

    ApiService apiService;
    /**
     * A raw list that loadPlayedMatches rebuilds from scratch on every successful response before
     * handing it to a new adapter.
     */
    ArrayList matchList;
    LinearLayout matchListLayout;

    RadioButton openRadio, closeRadio;
    TextInputEditText dateInput, digitInput, pointsInput;

    RadioGroup sessionGroup;
    CardView submitCard;
    /**
     * Holds "open" or "close" from the radio group, or null when neither radio is checked.
     * fetchCurrentTime also writes the literal text "null" once both cutoffs have passed, and
     * writes "Jodi Digit" for jodi play, where the group is hidden. Either value gets past the
     * submit button's null check.
     */
    String session = null;

    SpinKitView loader;
    AppCompatButton submitButton;
    TextInputLayout digitLayout;
    TextView sessionLabel;

    /**
     * The last balance parsed by refreshBalance. It stays 0 until the first response arrives, so
     * any stake of 10 or more fails the balance check until then. placeBet also uses it to compute
     * the remaining balance it sends.
     */
    int balance;
    /**
     * Read from AppPrefs in onCreate. While it is empty, refreshBalance sends no request.
     */
    String userId = "";

    /**
     * isBeforeTime compares currentTime with a cutoff formatted in this same pattern as plain
     * strings. Because both share the date prefix and a 24-hour HH field, lexical order matches
     * time order on the same day: "…09:30:00 AM" sorts before "…14:00:00 PM".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
    /**
     * Starts as the device clock at construction. Both server-time responses overwrite it, so the
     * cutoff checks use server time once a response has arrived.
     */
    String currentTime = dateFormat.format(new Date());

    /**
     * Kept in a field so the okay button's listener, created before builder.create(), can reach
     * the dialog and dismiss it.
     */
    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_live);

        try {
            // In this first try block, only the user id and the two header views are set up.
            userId = AppPrefs.getUserId(this);

            playTypeView = findViewById(R.id.playTypeView);
            balanceView = findViewById(R.id.balanceView);
        } catch (Exception e) {
            recyclerView.setVisibility(View.GONE);
        }

        try {
            // If the intent has no extras, getExtras() returns null and the call throws. The catch
            // below logs the error and closes the screen.
            playType = getIntent().getExtras().getString("play_type");
            marketName = getIntent().getExtras().getString("market_name");

            playTypeView.setText(playType);

            marketNameView = findViewById(R.id.marketNameView);

            marketNameView.setText(marketName);

            marketNameView.setVisibility(View.VISIBLE);

            recyclerView = findViewById(R.id.recyclerView);
            // The adapter is attached later by loadPlayedMatches. Until then the list shows
            // nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            matchListLayout = findViewById(R.id.matchListLayout);

            openRadio = findViewById(R.id.openRadio);
            closeRadio = findViewById(R.id.closeRadio);

            dateInput = findViewById(R.id.dateInput);
            digitInput = findViewById(R.id.digitInput);
            pointsInput = findViewById(R.id.pointsInput);

            loader = findViewById(R.id.loader);

            sessionGroup = findViewById(R.id.sessionGroup);
            sessionLabel = findViewById(R.id.sessionLabel);
            digitLayout = findViewById(R.id.digitLayout);

            // Asynchronous: the session radios, the hint and the length filter of the digit field
            // change only when the server response arrives, some time after onCreate returns.
            fetchCurrentTime();

        } catch (Exception e) {
            Log.d("BetLive", "onCreate: " + e.getLocalizedMessage());
            // Any failure while reading extras or binding views ends the activity instead of
            // leaving it half set up.
            finish();
        }

        // Maps the checked radio id to session. A manual choice replaces the default that
        // fetchCurrentTime picked.
        sessionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.openRadio)
                    session = "open";
                else if (checkedId == R.id.closeRadio)
                    session = "close";
                else
                    session = null;
            }
        });

        // BALANCE CLICK LISTENER
        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A local format that shadows the field. The day comes first here, and this text is what
        // placeBet and loadPlayedMatches send as the bet date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date dateTimeObject = new Date();
        String date = dateFormat.format(dateTimeObject);

        dateInput.setText(date);
        dateInput.setKeyListener(null); // IT WILL DISABLE TEXT CHANGES IN EDIT TEXT

        submitCard = findViewById(R.id.submitCard);
        submitButton = findViewById(R.id.submitButton);

        // The checks run in a fixed order, and the first one that fails sets an error or shows a
        // toast and stops: date, digit present, digit numeric, points present, points numeric with
        // fewer than 10 characters, session chosen, points at least 10, points within balance,
        // device online. For example, "5" gives the minimum-bet error, and "1500" against a
        // balance of 1000 gives the recharge error.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dateInput.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(digitInput.getText().toString().trim())) {
                        if (TextUtils.isDigitsOnly(digitInput.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(pointsInput.getText().toString().trim())) {
                                // Nine digits at most keeps the value within int range
                                // (999,999,999 < 2,147,483,647), so the parseInt calls below
                                // cannot overflow. isDigitsOnly accepts an empty string, but
                                // emptiness was already ruled out above.
                                if (TextUtils.isDigitsOnly(pointsInput.getText().toString().trim()) && pointsInput.getText().toString().trim().length() < 10) {
                                    if (session != null){
                                        if (Integer.parseInt(pointsInput.getText().toString().trim()) >= 10) {
                                            if (Integer.parseInt(pointsInput.getText().toString().trim()) <= balance) {
                                                if (NetworkUtil.isOnline(BetLive.this)) {
                                                    try {
                                                        // Runs on the main thread after the click returns.
                                                        // The loader replaces the submit card, and every
                                                        // later branch except the bare returns restores
                                                        // them.
                                                        new Handler().post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                loader.setVisibility(View.VISIBLE);
                                                                submitCard.setVisibility(View.GONE);

                                                                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                                                                // Server time is fetched again here, so the cutoffs
                                                                // are checked against the clock at the moment of
                                                                // submitting rather than when the screen opened.
                                                                apiService.getCurrentTime().enqueue(new Callback() {
                                                                    @Override
                                                                    public void onResponse(Call call, Response response) {
                                                                        if (response.isSuccessful()) {
                                                                            GetCurrentTimeDetailsPojo pojo = (GetCurrentTimeDetailsPojo) response.body();

                                                                            Calendar cal = Calendar.getInstance();
                                                                            // Only the hour, minute and second come from the
                                                                            // server. The date stays the device's current date,
                                                                            // which keeps the same prefix as the cutoff strings
                                                                            // built in isBeforeTime.
                                                                            cal.set(Calendar.HOUR_OF_DAY, pojo.getHour());
                                                                            cal.set(Calendar.MINUTE, pojo.getMinute());
                                                                            cal.set(Calendar.SECOND, pojo.getSeconds());

                                                                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                                                                            currentTime = sdf.format(cal.getTime());

                                                                            // The close cutoff is the outer gate for every play
                                                                            // type. Once it has passed, the else branch below
                                                                            // reports the market as closed without looking at
                                                                            // the play type.
                                                                            if (isBeforeTime(getIntent().getExtras().getString("close"))) {
                                                                                if (playType.equalsIgnoreCase("Single Digit")) {
                                                                                    // An open-session bet must also be before the open
                                                                                    // cutoff. A close-session bet has already passed the
                                                                                    // close check, which the inner call repeats.
                                                                                    if (session.equalsIgnoreCase("open")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("open"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else if (session.equalsIgnoreCase("close")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("close"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        return;
                                                                                    }
                                                                                } else if (playType.equalsIgnoreCase("Jodi Digit")) {

                                                                                    // A jodi must be exactly two characters. After that,
                                                                                    // only the open cutoff decides, whatever the session
                                                                                    // holds.
                                                                                    if (digitInput.length() != 2) {
                                                                                        loader.setVisibility(View.GONE);
                                                                                        submitCard.setVisibility(View.VISIBLE);

                                                                                        digitInput.setError("Enter Valid Jodi");
                                                                                        digitInput.requestFocus();
                                                                                        return;
                                                                                    }

                                                                                    if (isBeforeTime(getIntent().getExtras().getString("open"))) {
                                                                                        placeBet();
                                                                                        return;
                                                                                    }
                                                                                } else if (playType.equalsIgnoreCase("Single Panna")) {

                                                                                    // Single panna needs three different digits: "123"
                                                                                    // passes, while "112" and "12" are rejected.
                                                                                    if (!allDigitsDistinct(digitInput.getText().toString().trim()) || digitInput.length() != 3) {
                                                                                        loader.setVisibility(View.GONE);
                                                                                        submitCard.setVisibility(View.VISIBLE);

                                                                                        digitInput.setError("Enter Valid Single Panna");
                                                                                        digitInput.requestFocus();
                                                                                        return;
                                                                                    }

                                                                                    if (session.equalsIgnoreCase("open")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("open"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else if (session.equalsIgnoreCase("close")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("close"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        return;
                                                                                    }
                                                                                } else if (playType.equalsIgnoreCase("Double Panna")) {

                                                                                    // countRepeatedDigits returns 1 only when exactly
                                                                                    // one pair matches. "112" gives 1 and passes, "111"
                                                                                    // gives 3 and "123" gives 0, and both of those are
                                                                                    // rejected.
                                                                                    if (countRepeatedDigits(digitInput.getText().toString().trim()) != 1 || digitInput.length() != 3) {
                                                                                        loader.setVisibility(View.GONE);
                                                                                        submitCard.setVisibility(View.VISIBLE);

                                                                                        digitInput.setError("Enter Valid Double Panna");
                                                                                        digitInput.requestFocus();
                                                                                        return;
                                                                                    }

                                                                                    if (session.equalsIgnoreCase("open")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("open"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else if (session.equalsIgnoreCase("close")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("close"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        return;
                                                                                    }
                                                                                } else if (playType.equalsIgnoreCase("Triple Panna")) {
                                                                                    // A result of 3 means all three positions match, as
                                                                                    // in "555".
                                                                                    if (countRepeatedDigits(digitInput.getText().toString().trim()) != 3 || digitInput.length() != 3) {
                                                                                        loader.setVisibility(View.GONE);
                                                                                        submitCard.setVisibility(View.VISIBLE);

                                                                                        digitInput.setError("Enter Valid Triple Panna");
                                                                                        digitInput.requestFocus();
                                                                                        return;
                                                                                    }

                                                                                    if (session.equalsIgnoreCase("open")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("open"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else if (session.equalsIgnoreCase("close")) {
                                                                                        if (isBeforeTime(getIntent().getExtras().getString("close"))) {
                                                                                            placeBet();
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        return;
                                                                                    }
                                                                                } else {
                                                                                    return;
                                                                                }

                                                                                // Reached when the play type is known but its own
                                                                                // cutoff has passed, for example an open-session bet
                                                                                // after the open time. The form comes back and the
                                                                                // market is reported closed.
                                                                                loader.setVisibility(View.GONE);
                                                                                submitCard.setVisibility(View.VISIBLE);
                                                                                TastyToast.makeText(getApplicationContext(), "Market is Closed", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                            } else {
                                                                                // The close cutoff has already passed.
                                                                                loader.setVisibility(View.GONE);
                                                                                submitCard.setVisibility(View.VISIBLE);
                                                                                TastyToast.makeText(getApplicationContext(), "Market is Closed", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                            }
                                                                        } else {
                                                                            // A non-2xx reply to the time request.
                                                                            loader.setVisibility(View.GONE);
                                                                            submitCard.setVisibility(View.VISIBLE);
                                                                            TastyToast.makeText(getApplicationContext(), "Error - Please Contact Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call call, Throwable t) {
                                                                        loader.setVisibility(View.GONE);
                                                                        submitCard.setVisibility(View.VISIBLE);
                                                                        TastyToast.makeText(getApplicationContext(), "Error - Please Contact Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        // Only the posting of the runnable is covered here.
                                                        // Exceptions inside the callbacks are not caught by
                                                        // this block.
                                                        TastyToast.makeText(getApplicationContext(), "Error - Please Contact Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                    }
                                                } else {
                                                    TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                }
                                            } else {
                                                pointsInput.setError("Insufficient Points, Please Recharge");
                                                pointsInput.requestFocus();
                                            }
                                            // Runs after the balance branch whether or not a
                                            // request was started. It does not run for the earlier
                                            // validation failures.
                                            hideKeyboard();
                                        } else {
                                            pointsInput.setError("Minimum Bet is 10 Points");
                                            pointsInput.requestFocus();
                                        }
                                    }else {
                                        TastyToast.makeText(getApplicationContext(), "Choose Session", TastyToast.LENGTH_LONG, TastyToast.WARNING);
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
                            digitInput.setError("Only Number Allowed");
                            digitInput.requestFocus();
                        }
                    } else {
                        digitInput.setError("Enter Bet Digit");
                        digitInput.requestFocus();
                    }
                } else {
                    dateInput.setError("Date is Empty");
                    dateInput.requestFocus();
                    // An empty date also closes the screen after the error is set.
                    finish();
                }
            }
        });

        marketNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the market name acts as a back press.
                BetLive.super.onBackPressed();
            }
        });
    }

    /**
     * Sets currentTime from the server and then picks the session the market still allows. It also
     * fits the digit field to the play type. Going offline, a non-2xx reply, a failed call or an
     * exception while building the call all close the screen.
     */
    private void fetchCurrentTime() {
        // check for internet connection
        if (NetworkUtil.isOnline(this)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        apiService.getCurrentTime().enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.isSuccessful()) {
                                    GetCurrentTimeDetailsPojo pojo = (GetCurrentTimeDetailsPojo) response.body();

                                    Calendar cal = Calendar.getInstance();
                                    // The date is today's device date with the server's time of
                                    // day, matching the format that isBeforeTime compares against.
                                    cal.set(Calendar.HOUR_OF_DAY, pojo.getHour());
                                    cal.set(Calendar.MINUTE, pojo.getMinute());
                                    cal.set(Calendar.SECOND, pojo.getSeconds());

                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                                    currentTime = sdf.format(cal.getTime());
                                    // Before the open cutoff both radios are shown and "open" is
                                    // preselected. Between the two cutoffs only "close" is
                                    // offered. After both, the radios and the submit button are
                                    // hidden and a dialog explains the market is closed.
                                    if (isBeforeTime(getIntent().getExtras().getString("open"))) {
                                        openRadio.setVisibility(View.VISIBLE);
                                        openRadio.setChecked(true);
                                        session = "open";
                                        closeRadio.setVisibility(View.VISIBLE);
                                    } else if (isBeforeTime(getIntent().getExtras().getString("close"))) {
                                        openRadio.setVisibility(View.GONE);
                                        closeRadio.setVisibility(View.VISIBLE);
                                        closeRadio.setChecked(true);
                                        session = "close";
                                    } else {
                                        openRadio.setVisibility(View.GONE);
                                        closeRadio.setVisibility(View.GONE);
                                        submitButton.setVisibility(View.GONE);
                                        // This text is not null, so the submit button's session
                                        // check would let it through.
                                        session = "null";

                                        try {
                                            // TO SHOW AN ALERT DIALOG
                                            AlertDialog.Builder builder = new AlertDialog.Builder(BetLive.this);
                                            // Inflated with no parent because the builder attaches
                                            // the view to the dialog.
                                            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.market_closed_offline_alert_dialog, null);
                                            builder.setView(view);

                                            TextView okayBtn = view.findViewById(R.id.okayBtn);
                                            okayBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            // Assigned before show() so the okay button's listener
                                            // can already dismiss it when tapped.
                                            dialog = builder.create();
                                            dialog.show();
                                        } catch (Exception exception) {
                                        }
                                    }

                                    // Runs even when the market is closed. The length filter
                                    // matches the length each play type requires on submit: 1, 2
                                    // or 3 characters.
                                    if (playType.equalsIgnoreCase("Single Digit")) {
                                        digitInput.setEms(1);
                                        digitLayout.setHint("ENTER SINGLE DIGIT");
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                                    } else if (playType.equalsIgnoreCase("Jodi Digit")) {
                                        digitInput.setEms(2);
                                        digitLayout.setHint("ENTER JODI");
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                                        // Jodi has no session choice. The group and its label are
                                        // hidden, and session gets a non-null value so the submit
                                        // button's session check passes.
                                        sessionGroup.setVisibility(View.GONE);
                                        sessionLabel.setVisibility(View.GONE);
                                        session = "Jodi Digit";
                                    } else if (playType.equalsIgnoreCase("Single Panna")) {
                                        digitInput.setEms(3);
                                        digitLayout.setHint("ENTER SINGLE PANA");
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    } else if (playType.equalsIgnoreCase("Double Panna")) {
                                        digitInput.setEms(3);
                                        digitLayout.setHint("ENTER DOUBLE PANA");
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    } else if (playType.equalsIgnoreCase("Triple Panna")) {
                                        digitInput.setEms(3);
                                        digitLayout.setHint("ENTER TRIPLE PANA");
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    }
                                } else {
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    // A failed time lookup ends the screen, because the cutoffs
                                    // could not be checked.
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                finish();
                            }
                        });
                    } catch (Exception exception) {
                        TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        finish();
                    }
                }
            });
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            finish();
        }
    }

    /**
     * Sends the bet with the current form values and the server time. On success it refreshes the
     * played matches and the balance and clears the entry fields. Every failure path brings the
     * submit card back and hides the loader.
     */
    private void placeBet() {
        if (NetworkUtil.isOnline(this)) {
            try {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("BetLive", "run: " + currentTime);

                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        // currentTime is parsed back with its own pattern and re-formatted as a
                        // 12-hour time, for example "14:05:09 PM" becomes "02:05:09 PM". If
                        // parsing fails, the device clock is used instead.
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");

                        String time = "";
                        try {
                            Log.d("BetLive", "run: 0");
                            time = sdf.format(sdf1.parse(currentTime));
                            Log.d("BetLive", "run: 0" + time);
                        } catch (ParseException e) {
                            Log.d("BetLive", "run: 1");
                            time = sdf.format(new Date());
                            Log.d("BetLive", "run: 0" + time);
                        }

                        // The device id and model are read from AppPrefs and sent with each bet.
                        String deviceId = AppPrefs.getDeviceId(BetLive.this);
                        String deviceModel = AppPrefs.getDeviceModel(BetLive.this);

                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        // The remaining balance is computed on the device as balance minus points
                        // and sent as text: a balance of 1000 and 50 points send "950". The date
                        // is the dd/MM/yyyy text from dateInput.
                        apiService.placeBet(marketName, session, playType, dateInput.getText().toString().trim(), time, digitInput.getText().toString().trim(), pointsInput.getText().toString().trim(), String.valueOf(balance - Integer.parseInt(pointsInput.getText().toString().trim())), userId, deviceId, deviceModel).enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                // A bet counts as accepted only when the HTTP call succeeds and
                                // the body's status string equals "true", ignoring case.
                                if (response.isSuccessful())
                                    if (((BetLivePojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        // REFRESHING MATCHES HISTORY
                                        loadPlayedMatches();

                                        BetLivePojo pojo = (BetLivePojo) response.body();
                                        TastyToast.makeText(getApplicationContext(), pojo.getMsg(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                                        // REFRESHING BALANCE
                                        refreshBalance();

                                        // The session is left as it was, so the next bet uses the
                                        // same session unless the user changes it.
                                        sessionGroup.setSelected(false);
                                        digitInput.getText().clear();
                                        digitInput.getText().clear();
                                        pointsInput.getText().clear();
                                    } else {
                                        BetLivePojo pojo = (BetLivePojo) response.body();

                                        loader.setVisibility(View.GONE);
                                        submitCard.setVisibility(View.VISIBLE);

                                        TastyToast.makeText(getApplicationContext(), pojo.getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                        // Returns early because this branch has already restored
                                        // the form.
                                        return;
                                    }
                                else
                                    TastyToast.makeText(getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                // Reached after an accepted bet and after a non-2xx reply. Both
                                // bring the form back.
                                loader.setVisibility(View.GONE);
                                submitCard.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Log.d("BetLive", "onResponse: 1" + t.getLocalizedMessage());
                                TastyToast.makeText(getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                loader.setVisibility(View.GONE);
                                submitCard.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } catch (Exception exception) {
                TastyToast.makeText(getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                loader.setVisibility(View.GONE);
                submitCard.setVisibility(View.VISIBLE);
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);

            loader.setVisibility(View.GONE);
            submitCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the user's bets for this market, play type and date into the list. The list layout is
     * made visible only when results exist, and this method never hides it again.
     */
    private void loadPlayedMatches() {
        if (NetworkUtil.isOnline(this)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // This assignment writes the apiService field. The other methods use a
                        // local ApiService instead.
                        apiService = ApiClient.getClient().create(ApiService.class);

                        apiService.getPlayedMatches(userId, marketName, playType, dateInput.getText().toString().trim()).enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.isSuccessful()) {
                                    matchList = new ArrayList<>();
                                    if (((PlayedMatchPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        // The list is replaced on every successful reply, so
                                        // repeated calls never show duplicate rows.
                                        matchList.addAll(((PlayedMatchPojo) response.body()).getData());

                                        if (matchList.size() > 0)
                                            matchListLayout.setVisibility(View.VISIBLE);

                                        recyclerView.setAdapter(new PlayedMatchAdapter(BetLive.this, matchList));
                                    } else {
                                        TastyToast.makeText(getApplicationContext(), "" + ((PlayedMatchPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        Log.d("BetLive", "onFailure: NOT ");
                                    }
                                } else
                                    Log.d("BetLive", "onFailure: ");
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Log.d("BetLive", "onFailure:1 " + t.getLocalizedMessage());
                            }
                        });
                    } catch (Exception exception) {
                        // An exception while building the request makes the method call itself,
                        // which checks the network and posts a new attempt.
                        loadPlayedMatches();
                    }
                }
            });
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus. If nothing has focus,
     * getCurrentFocus() returns null and the exception is swallowed.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * The argument is "HH:mm" on a 24-hour clock. The cutoff is built as today at that minute with
     * the seconds set to zero, formatted like currentTime, and compared as text. With a cutoff of
     * "15:30", a current time of 15:29:59 returns true, while exactly 15:30:00 compares equal and
     * returns false. A null or malformed argument throws.
     */
    private boolean isBeforeTime(String time) {
        String[] openTimeArray = time.split(":");

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(openTimeArray[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(openTimeArray[1]));
        cal.set(Calendar.SECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
        String cutoffTime = sdf.format(cal.getTime());

        // The string comparison is only meaningful because both sides share the pattern and the
        // date prefix.
        if (currentTime.compareTo(cutoffTime) < 0) {
            Log.d("BetLive", "checkOpenCloseTime: " + currentTime + " is sooner then " + cutoffTime);

            return true;
        }

        Log.d("BetLive", "checkOpenCloseTime: " + currentTime + " is older then " + cutoffTime);

        return false;
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on first display and again each time the screen returns, so the
        // balance and the bet list are fetched again.
        super.onResume();

        try {
            refreshBalance();
            loadPlayedMatches();
        } catch (Exception e) {
            TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Fetches the user's details and shows the balance. It also stores the balance as an int for
     * the submit button's check and for placeBet's remaining-balance value. Nothing is sent when
     * userId is empty.
     */
    private void refreshBalance() {
        if (NetworkUtil.isOnline(this)) {
            if (!userId.equalsIgnoreCase("")) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ApiService apiService = ApiClient.getClient().create(ApiService.class);
                            apiService.getUserDetails(userId).enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    // A successful reply whose status is not "true" shows the
                                    // server's message. A non-2xx reply shows a generic support
                                    // message.
                                    if (response.isSuccessful() && ((HomeUserPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        try {

                                            HomeUserDataPojo data = ((HomeUserPojo) response.body()).getData();

                                            balanceView.setText(String.valueOf(data.getBalance()));

                                            // If the balance text is not an integer, the text has
                                            // already been displayed but the field keeps its old
                                            // value. The exception is only logged.
                                            balance = Integer.parseInt(data.getBalance());
                                        } catch (Exception e) {
                                            Log.d("BetLive", "onResponse: " + e.getMessage());
                                        }
                                    } else if (response.isSuccessful())
                                        TastyToast.makeText(getApplicationContext(), "" + ((HomeUserPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    else
                                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }


    /**
     * Counts the index pairs i < j whose characters match, logging every comparison. For three
     * characters the result is 0 (all different), 1 (one pair) or 3 (all the same). A result of 2
     * cannot occur, because two matching pairs force the third.
     */
    int countRepeatedDigits(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            for (int j = i + 1; j < str.length(); j++) {
                if (str.charAt(i) == str.charAt(j)) {
                    Log.d("BetLive", str.charAt(i) + " == " + str.charAt(j));
                    count++;

                    Log.d("BetLive", "" + count);
                } else
                    Log.d("BetLive", "" + str.charAt(i) + " != " + str.charAt(j));
            }
        }

        return count;
    }

    /**
     * Returns false at the first matching pair. An empty or one-character string returns true,
     * which is why the single panna check also tests the length.
     */
    boolean allDigitsDistinct(String str) {
        for (int i = 0; i < str.length(); i++) {
            for (int j = i + 1; j < str.length(); j++) {
                if (str.charAt(i) == str.charAt(j)) {
                    return false;
                }
            }
        }
        return true;
    }

}
