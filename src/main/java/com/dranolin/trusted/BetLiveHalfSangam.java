/*
 * Lets the user place one bet of the play type named in the intent on the named market, and lists
 * the bets already placed there. onCreate reads the intent extras and binds the form, then
 * initSessionState asks the server for the time and compares it with the intent's "open" and
 * "close" cutoff strings. That comparison decides which session radio buttons are shown and sets
 * the shared session field. On submit, the form is checked locally, the server time is fetched
 * again and the cutoffs are checked again before submitBet sends the bet. Network callbacks write
 * the balance, session and currentTime fields, and later clicks read them, so a submit sees only
 * values from calls that have already finished.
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

public class BetLiveHalfSangam extends AppCompatActivity {
    /**
     * Starts hidden in the layout and is shown by loadPlayedMatches only once a response holds at
     * least one played entry; nothing here hides it again.
     */
    LinearLayout resultsContainer;

    TextView playTypeView;
    TextView balanceView;
    /**
     * Taken from the "play_type" extra; only the value "Half Sangam" (any case) changes the hints
     * and length limits, and it is also sent to placeBet and getPlayedMatches.
     */
    String playType;

    /**
     * Taken from the "market_name" extra and sent as the market argument to both placeBet and
     * getPlayedMatches.
     */
    String marketName;
    TextView marketNameView;
    TextInputEditText dateInput;

    TextInputEditText panelInput;
    TextInputEditText pointsInput;
    TextInputEditText digitInput;
    TextInputLayout panelInputLayout;
    TextInputLayout digitInputLayout;
    RadioGroup sessionGroup;

    CardView submitCard;
    AppCompatButton submitButton;

    RecyclerView playedList;
    ApiService apiService;

    /**
     * Last balance parsed from getUserDetails; it stays 0 until that call succeeds, so before then
     * any bet fails the points <= balance check (points 10 against balance 0 gives "Insufficient
     * Points").
     */
    int balance;

    SpinKitView progressView;
    RadioButton openRadio;
    RadioButton closeRadio;
    TextView infoView;

    /**
     * Stays empty if AppPrefs has no id, and refreshBalance skips its request while it is empty.
     */
    String userId = "";
     /**
      * Replaced with a fresh list on every successful getPlayedMatches response before the adapter
      * is rebuilt.
      */
     ArrayList playedMatches;

    /**
     * Same pattern as the cutoff strings built in isSessionOpen; the two are compared as plain
     * strings, so they must stay in exactly this format.
     */
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
    /**
     * Starts from the device clock and is overwritten with server time each time getCurrentTime
     * succeeds; isSessionOpen and submitBet read it.
     */
    String currentTime = df.format(new Date());
    /**
     * Kept as a field so the OK button inside the closing dialog can reach and dismiss the dialog
     * that contains it.
     */
    AlertDialog alertDialog = null;

    /**
     * Binds views, installs the session, submit and back listeners, and sets the bet date to
     * today; the session state itself arrives later, from the asynchronous time request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_live_half_sangam);

        try {
            userId = AppPrefs.getUserId(this);

            playTypeView = findViewById(R.id.PlayType);
            balanceView = findViewById(R.id.Balance);


        } catch (Exception e) {
            playedList.setVisibility(View.GONE);
        }

        try {
            // If the intent carries no extras, getExtras() returns null and the resulting
            // exception lands in the catch below, which closes the screen.
            playType = getIntent().getExtras().getString("play_type");
            marketName = getIntent().getExtras().getString("market_name");

            playTypeView.setText(playType);
            marketNameView = findViewById(R.id.MarketName);
            marketNameView.setText(marketName);
            marketNameView.setVisibility(View.VISIBLE);

            // The list gets its layout manager here, but its adapter is set only when
            // loadPlayedMatches gets a response.
            playedList = findViewById(R.id.PlayedList);
            playedList.setLayoutManager(new LinearLayoutManager(BetLiveHalfSangam.this));
            resultsContainer = findViewById(R.id.LayoutPlayedMatches);

            openRadio = findViewById(R.id.OpenRadioButton);
            closeRadio = findViewById(R.id.CloseRadioButton);
            dateInput = findViewById(R.id.Date);
            panelInputLayout = findViewById(R.id.PanelLayout);
            panelInput = findViewById(R.id.Panel);
            digitInputLayout = findViewById(R.id.DigitLayout);
            digitInput = findViewById(R.id.Digit);
            pointsInput = findViewById(R.id.Points);
            progressView = findViewById(R.id.Progress);
            sessionGroup = findViewById(R.id.SessionRadioGroup);
            infoView = findViewById(R.id.Info);

//            Fetch server time and show the sessions that are still open
            initSessionState();
        } catch (Exception e) {
            // finish() only asks for the activity to close; the statements after this try still
            // run in this call.
            Log.d("BetLiveHalfSangam", "onCreate: " + e.getLocalizedMessage());
            finish();
        }

//        Set what to do depending upon selected

        sessionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Runs whenever the user picks a radio button, and also when initSessionState checks
            // one in code, so it keeps session and the input hints in step with the visible
            // choice.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // For "Half Sangam" the open session takes an open panel with a close digit; the
                // close branch below reverses the labels.
                if (checkedId == R.id.OpenRadioButton) {
                    session = "open";

                    if (playType.equalsIgnoreCase("Half Sangam")) {
                        panelInputLayout.setHint("Enter Open Panel".toUpperCase());
                        digitInputLayout.setHint("Enter Close Digit".toUpperCase());

                        // The ems sizes match the length filters: the panel takes 3 characters and
                        // the digit takes 1.
                        panelInput.setEms(3);
                        digitInput.setEms(1);

                        // setFilters replaces the whole filter array, so any filter set in the
                        // layout for these fields is dropped; the limit caps the length but does
                        // not require it, which is why the submit path checks exact lengths again.
                        panelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

                    }
                } else if (checkedId == R.id.CloseRadioButton) {
                    session = "close";

                    if (playType.equalsIgnoreCase("Half Sangam")) {
                        panelInputLayout.setHint("Enter Close Panel".toUpperCase());
                        digitInputLayout.setHint("Enter Open Digit".toUpperCase());

                        panelInput.setEms(3);
                        digitInput.setEms(1);

                        panelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

                    }
                } else session = null;
            }
        });

        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // This local format shadows the df field; the bet date is the device's date as dd/MM/yyyy,
        // not the server's.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date d = new Date();
        dateInput.setText(df.format(d));
        // Removing the key listener stops the keyboard from editing the date, so the value set
        // here is what placeBet and getPlayedMatches receive.
        dateInput.setKeyListener(null);

        submitCard = findViewById(R.id.SubmitCard);
        submitButton = findViewById(R.id.Submit);

        // Checks run in a fixed order: date, panel, digit, points, session, minimum, balance,
        // network. The first failing check shows its error and nothing is sent; only when all pass
        // is the server time fetched again.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(dateInput.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(panelInput.getText().toString().trim())) {
                        if (TextUtils.isDigitsOnly(panelInput.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(digitInput.getText().toString().trim())) {
                                if (TextUtils.isDigitsOnly(digitInput.getText().toString().trim())) {
                                    if (!TextUtils.isEmpty(pointsInput.getText().toString().trim())) {
                                        // Limiting points to 9 digits keeps the parseInt calls
                                        // below within int range, since 999999999 is below
                                        // Integer.MAX_VALUE; blank text never reaches here because
                                        // emptiness was checked above.
                                        if (TextUtils.isDigitsOnly(pointsInput.getText().toString().trim()) && pointsInput.getText().toString().trim().length() < 10) {
                                            if (session != null) {
                                                // The minimum bet is 10 points, so "9" fails here
                                                // and "10" passes on to the balance check.
                                                if (Integer.parseInt(pointsInput.getText().toString().trim()) >= 10) {
                                                    // Compares against the balance cached from the last
                                                    // refreshBalance; for example, 50 points with
                                                    // balance 40 is refused before any network call.
                                                    if (Integer.parseInt(pointsInput.getText().toString().trim()) <= balance) {
                                                        if (NetworkUtil.isConnected(BetLiveHalfSangam.this)) {
                                                            try {
                                                                // The request is posted to the main looper, so the
                                                                // callbacks below update views on the UI thread.
                                                                new Handler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Hiding the submit card while the request runs
                                                                        // stops a second tap from sending the bet twice;
                                                                        // every outcome below shows the card again, except
                                                                        // the path that hands off to submitBet.
                                                                        progressView.setVisibility(View.VISIBLE);
                                                                        submitCard.setVisibility(View.GONE);

                                                                        // Server time is fetched again at submit, so the
                                                                        // cutoff check uses the current server clock rather
                                                                        // than the time taken when the screen opened.
                                                                        ApiService api = ApiClient.getClient().create(ApiService.class);
                                                                        Call call = api.getCurrentTime();

                                                                        call.enqueue(new Callback() {
                                                                            @Override
                                                                            public void onFailure(Call call, Throwable t) {
                                                                                progressView.setVisibility(View.GONE);
                                                                                submitCard.setVisibility(View.VISIBLE);
                                                                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                            }

                                                                            @Override
                                                                            public void onResponse(Call call, Response response) {
                                                                                String msg;

                                                                                if (response.isSuccessful()) {
                                                                                    // Only the hour, minute and second come from the
                                                                                    // server; the date part stays the device's today,
                                                                                    // matching how isSessionOpen builds its cutoff.
                                                                                    GetCurrentTimeDetailsPojo pojo = (GetCurrentTimeDetailsPojo) response.body();

                                                                                    Calendar calendar = Calendar.getInstance();
                                                                                    calendar.set(Calendar.HOUR_OF_DAY, pojo.getHour());
                                                                                    calendar.set(Calendar.MINUTE, pojo.getMinute());
                                                                                    calendar.set(Calendar.SECOND, pojo.getSeconds());

                                                                                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                                                                                    // Updating currentTime before the checks below means
                                                                                    // both isSessionOpen and the time sent by submitBet
                                                                                    // use this fresh value.
                                                                                    currentTime = df.format(calendar.getTime());

                                                                                    // The close cutoff is the first gate: once it has
                                                                                    // passed, no session is accepted and the "Market is
                                                                                    // Closed" branch runs.
                                                                                    if (isSessionOpen(getIntent().getExtras().getString("close"))) {
//                                                                                        Market Open

                                                                                        if (playType.equalsIgnoreCase("Half Sangam")) {
                                                                                            // The length filters only cap the input, so exact
                                                                                            // lengths are checked here; a panel of "12" or an
                                                                                            // empty digit gets an error.
                                                                                            if (panelInput.length() == 3) {
                                                                                                if (digitInput.length() == 1) {
                                                                                                    // Each session has its own cutoff; with open at
                                                                                                    // 10:00, close at 12:00 and server time 11:00, the
                                                                                                    // open session reaches "Market is Closed" while the
                                                                                                    // close session is sent.
                                                                                                    if (session.equalsIgnoreCase("open")) {
                                                                                                        if (isSessionOpen(getIntent().getExtras().getString("open"))) {
                                                                                                            submitBet();
                                                                                                            // Returning leaves the progress view showing;
                                                                                                            // submitBet restores the submit card when its own
                                                                                                            // request finishes.
                                                                                                            return;
                                                                                                        }
                                                                                                    } else if (session.equalsIgnoreCase("close")) {
                                                                                                        if (isSessionOpen(getIntent().getExtras().getString("close"))) {
                                                                                                            submitBet();
                                                                                                            return;
                                                                                                        }
                                                                                                    } else {
                                                                                                        return;
                                                                                                    }
                                                                                                    // Reached when the chosen session's own cutoff has
                                                                                                    // already passed even though the close cutoff has
                                                                                                    // not.
                                                                                                    progressView.setVisibility(View.GONE);
                                                                                                    submitCard.setVisibility(View.VISIBLE);
                                                                                                    msg = "Market is Closed";
                                                                                                    TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                                                } else {
                                                                                                    progressView.setVisibility(View.GONE);
                                                                                                    submitCard.setVisibility(View.VISIBLE);
                                                                                                    digitInput.setError("Enter Valid Digit");
                                                                                                    digitInput.requestFocus();
                                                                                                    return;
                                                                                                }
                                                                                            } else {
                                                                                                progressView.setVisibility(View.GONE);
                                                                                                submitCard.setVisibility(View.VISIBLE);
                                                                                                panelInput.setError("Enter Valid Panel");
                                                                                                panelInput.requestFocus();
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    } else {
//                                                                                        Market Close
                                                                                        progressView.setVisibility(View.GONE);
                                                                                        submitCard.setVisibility(View.VISIBLE);
                                                                                        msg = "Market is Closed";
                                                                                        TastyToast.makeText(getApplicationContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                                    }

                                                                                } else {

                                                                                    // A non-2xx reply for the time request is treated
                                                                                    // like a failure: the card comes back and nothing is
                                                                                    // sent.
                                                                                    progressView.setVisibility(View.GONE);
                                                                                    submitCard.setVisibility(View.VISIBLE);
                                                                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                                                }

                                                                            }
                                                                        });

                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                // Catches exceptions thrown while posting;
                                                                // exceptions inside the posted runnable or its
                                                                // callbacks happen later and are not caught here.
                                                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                            }
                                                        } else {
                                                            // Offline is detected before the progress view is
                                                            // shown, so the submit card never disappears on this
                                                            // path.
                                                            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                                        }
                                                    } else {
                                                        // The cached balance is below the requested points;
                                                        // refreshBalance updates that cache on resume and
                                                        // after each accepted bet.
                                                        pointsInput.setError("Insufficient Points, Please Recharge");
                                                        pointsInput.requestFocus();
                                                    }
                                                    // Runs after both outcomes of the balance check but
                                                    // not after the earlier validation errors, which
                                                    // leave the keyboard open.
                                                    hideKeyboard();
                                                } else {

                                                    pointsInput.setError("Minimum Bet is 10 Points");
                                                    pointsInput.requestFocus();

                                                }
                                            } else {
                                                // session is null when neither radio button is
                                                // checked.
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

                            panelInput.setError("Only Number Allowed");
                            panelInput.requestFocus();
                        }
                    } else {

                        panelInput.setError("Enter Bet Panel");
                        panelInput.requestFocus();

                    }
                } else {

                    // The date is filled in onCreate; if it is ever blank, this branch shows the
                    // error and then closes the screen.
                    dateInput.setError("Date is Empty");
                    dateInput.requestFocus();
                    finish();
                }
            }
        });

        // Tapping the market name acts as the back button.
        marketNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Holds "open", "close", null when nothing is checked, or the string "null" once both cutoffs
     * have passed; field initializers run at construction, so this is set before onCreate even
     * though it is declared after it.
     */
    String session = null;

    /**
     * Sets the initial session from server time. Offline, a failed request or a non-2xx reply
     * closes the screen, because no cutoff can be checked without that time.
     */
    private void initSessionState() {

        if (NetworkUtil.isConnected(BetLiveHalfSangam.this)) {
            // The two nested posts only push the request to later turns of the main loop; by the
            // time callbacks run, onCreate has finished and the radio listener is attached.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                ApiService api = ApiClient.getClient().create(ApiService.class);
                                Call call = api.getCurrentTime();

                                call.enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        finish();
                                    }

                    @Override
                                    public void onResponse(Call call, Response response) {
                                        if (response.isSuccessful()) {
                                            // Builds currentTime the same way the submit path
                                            // does: device date with the server's hour, minute and
                                            // second.
                                            GetCurrentTimeDetailsPojo pojo = (GetCurrentTimeDetailsPojo) response.body();
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.set(Calendar.HOUR_OF_DAY, pojo.getHour());
                                            calendar.set(Calendar.MINUTE, pojo.getMinute());
                                            calendar.set(Calendar.SECOND, pojo.getSeconds());

                                            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                                            // Stored in the field because isSessionOpen reads
                                            // currentTime rather than taking it as a parameter.
                                            currentTime = df.format(calendar.getTime());


//                                Check is Current Time is after open or close time (For Dialog Show)

                                if (isSessionOpen(getIntent().getExtras().getString("open"))) {
//                                    Market Open
                                    openRadio.setVisibility(View.VISIBLE);
                                    // setChecked also fires the group listener set in onCreate,
                                    // which applies the same session and hints; the assignments
                                    // below set that state directly as well.
                                    openRadio.setChecked(true);
                                    session = "open";
                                    closeRadio.setVisibility(View.VISIBLE);

                                    if (playType.equalsIgnoreCase("Half Sangam")) {
                                        panelInputLayout.setHint("Enter Open Panel".toUpperCase());
                                        digitInputLayout.setHint("Enter Close Digit".toUpperCase());

                                        panelInput.setEms(3);
                                        digitInput.setEms(1);

                                        panelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                                    } else if (playType.equalsIgnoreCase("Full Sangam")) {

                                    }
                                } else if (isSessionOpen(getIntent().getExtras().getString("close"))) {
                                    // The open cutoff has passed but the close one has not, so
                                    // only the close session is offered and preselected.
                                    openRadio.setVisibility(View.GONE);
                                    closeRadio.setVisibility(View.VISIBLE);
                                    closeRadio.setChecked(true);
                                    session = "close";

                                    if (playType.equalsIgnoreCase("Half Sangam")) {
                                        panelInputLayout.setHint("Enter Close Panel".toUpperCase());
                                        digitInputLayout.setHint("Enter Open Digit".toUpperCase());

                                        panelInput.setEms(3);
                                        digitInput.setEms(1);

                                        panelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                        digitInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                                    } else if (playType.equalsIgnoreCase("Full Sangam")) {

                                    }

                                } else {
//                                    Show Dialog for Bets is Closed for Today
                                    openRadio.setVisibility(View.GONE);
                                    // Both cutoffs have passed: the session choices and the submit
                                    // button are hidden, so the form cannot be sent from this
                                    // state.
                                    closeRadio.setVisibility(View.GONE);
                                    submitButton.setVisibility(View.GONE);
                                    session = "null";

                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(BetLiveHalfSangam.this);
                                        // Inflates the closing dialog's own layout, whose
                                        // dialogButtonOK view is wired to dismiss it.
                                        View dialogView = LayoutInflater.from(BetLiveHalfSangam.this.getApplicationContext()).inflate(R.layout.closing_dialog, null);
                                        builder.setView(dialogView);

                                        TextView dialogButton = dialogView.findViewById(R.id.dialogButtonOK);
                                        dialogButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // alertDialog is assigned below before the dialog is
                                                // shown, so it is set by the time this button can be
                                                // tapped.
                                                alertDialog.dismiss();
                                            }
                                        });

                                        alertDialog = builder.create();
                                        alertDialog.show();
                                    } catch (Exception e) {

                                    }

                                }
                                        } else {
                                            // The screen cannot work without server time, so a
                                            // non-2xx reply closes it.
                                            TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                            finish();
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {


                    }
                }
            });

        } else {
            // Without a connection the session state cannot be set, so the screen closes at once.
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            finish();
        }
    }

    /**
     * Sends the bet after the submit path has checked the cutoffs. On success it reloads the
     * played list, refreshes the balance and clears the inputs; on any outcome it shows the submit
     * card again.
     */
    private void submitBet() {

        if (NetworkUtil.isConnected(BetLiveHalfSangam.this)) {

            try {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("BetLiveHalfSangam", "run: " + currentTime);
                        // Converts the full currentTime string to a 12-hour time only; for example
                        // a value ending "14:05:09 PM" becomes "02:05:09 PM".
                        SimpleDateFormat dfs = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss aa");
                        String time = "";
                        try {
                            Log.d("BetLiveHalfSangam", "run: " + 0);
                            Date date = dfs.parse(currentTime);
                            time = df.format(date);
                            Log.d("BetLiveHalfSangam", "run: " + 0 + time);
                        } catch (ParseException e) {
                            Log.d("BetLiveHalfSangam", "run: " + 1);
                            time = df.format(new Date());
                            Log.d("BetLiveHalfSangam", "run: " + 0 + time);
                        }

                        // The token and the stored session come from AppPrefs; the local variable
                        // session shadows the field, so the bet's open or close choice is passed
                        // as BetLiveHalfSangam.this.session.
                        String securityToken = AppPrefs.getSecurityToken(BetLiveHalfSangam.this);
                        String session = AppPrefs.getSession(BetLiveHalfSangam.this);

                        ApiService api = ApiClient.getClient().create(ApiService.class);
                        // The bet joins panel and digit with a dash (panel 123 and digit 4 send
                        // "123-4") and sends the expected balance after the bet; balance 500 and
                        // points 10 send "490".
                        Call call = api.placeBet(marketName,

                                BetLiveHalfSangam.this.session,
                                playType, dateInput.getText().toString().trim(),
                                time, panelInput.getText().toString().trim() + "-" + digitInput.getText().toString().trim(), pointsInput.getText().toString().trim(),
                                String.valueOf(balance - Integer.parseInt(pointsInput.getText().toString().trim())), userId, securityToken, session);


                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Log.d("BetLiveHalfSangam", "onResponse: " + "1" + t.getLocalizedMessage());
                                TastyToast.makeText(getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                progressView.setVisibility(View.GONE);
                                submitCard.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // A non-2xx reply only shows a toast and then falls through to
                                // restore the submit card at the end.
                                if (!response.isSuccessful()) {

                                    TastyToast.makeText(getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                } else {
                                    // Success is the status string "true" in any case; any other
                                    // status is treated as a rejection with the server's message.
                                    if (((BetLivePojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        loadPlayedMatches();
                                        BetLivePojo pojo = (BetLivePojo) response.body();
                                        TastyToast.makeText(getApplicationContext(), pojo.getMsg(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                        // The cached balance field still holds the old value until
                                        // this request returns.
                                        refreshBalance();
                                        sessionGroup.setSelected(false);
                                        // Clearing the three text fields means the next bet starts
                                        // empty; the date and session choice are kept.
                                        panelInput.getText().clear();
                                        digitInput.getText().clear();
                                        pointsInput.getText().clear();

                                    } else {
                                        BetLivePojo pojo = (BetLivePojo) response.body();
                                        progressView.setVisibility(View.GONE);
                                        submitCard.setVisibility(View.VISIBLE);
                                        TastyToast.makeText(getApplicationContext(), pojo.getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        // Returning here skips the shared restore below, because
                                        // it has already been done in this branch.
                                        return;
                                    }
                                }

                                // Restores the form after a successful bet or a non-2xx reply.
                                progressView.setVisibility(View.GONE);
                                submitCard.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                progressView.setVisibility(View.GONE);
                submitCard.setVisibility(View.VISIBLE);
                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }

        } else {
            progressView.setVisibility(View.GONE);
            submitCard.setVisibility(View.VISIBLE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Loads this user's bets for the market, play type and bet date, and shows them in the list;
     * failures are only logged, except a false status, which shows the server's message.
     */
    private void loadPlayedMatches() {

        if (NetworkUtil.isConnected(BetLiveHalfSangam.this)) {

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The service is kept in the apiService field, unlike the other requests,
                        // which use local instances.
                        apiService = ApiClient.getClient().create(ApiService.class);
                        Call call = apiService.getPlayedMatches(userId, marketName,
                                playType, dateInput.getText().toString().trim());

                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {


                                Log.d("BetLiveHalfSangam", "onFailure:1 " + t.getLocalizedMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.isSuccessful()) {
                                    // A fresh list on each response keeps entries from piling up
                                    // across reloads after each bet.
                                    playedMatches = new ArrayList();
                                    if (((PlayedMatchPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        playedMatches.addAll(((PlayedMatchPojo) response.body()).getData());

                                        // The container is only ever made visible here, so it
                                        // stays shown after the first non-empty response.
                                        if (playedMatches.size() > 0) {
                                            resultsContainer.setVisibility(View.VISIBLE);
                                        }

                                        // A new adapter is built on each response rather than
                                        // updating the old one.
                                        playedList.setAdapter(new PlayedMatchAdapter(BetLiveHalfSangam.this, playedMatches));
                                    } else {
                                        TastyToast.makeText(getApplicationContext(), "" + ((PlayedMatchPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        Log.d("BetLiveHalfSangam", "onFailure: " + "NOT ");

                                    }
                                } else {
                                    Log.d("BetLiveHalfSangam", "onFailure: ");

                                }
                            }
                        });

                    } catch (Exception e) {
                        // An exception while building the request runs this method again, which
                        // posts a new attempt to the main loop.
                        loadPlayedMatches();
                    }
                }
            });

        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

    }

    /**
     * Runs after onCreate on first show and each time the screen comes back, so the balance and
     * played list reload every time.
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

    /**
     * getCurrentFocus can return null when no view has focus; the resulting exception is swallowed
     * so hiding the keyboard never interrupts the submit flow.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Takes a cutoff as "HH:mm" and returns true while the server time held in currentTime is
     * still before it. A null or non-numeric value throws to the caller. Both strings share
     * today's device date and fixed-width 24-hour fields, so string order follows time order: with
     * cutoff "15:30", a time of 15:29:59 gives true and 15:30:00 gives false.
     */
    private boolean isSessionOpen(String time){
        String[] strTime = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strTime[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(strTime[1]));
        // Zeroing the seconds makes the cutoff fall exactly on the minute, so equality at that
        // second counts as closed.
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
        String cutoffTime = df.format(calendar.getTime());
        if (currentTime.compareTo(cutoffTime) < 0) {
            Log.d("BetLiveHalfSangam", "checkOpenCloseTime: " + currentTime + " is sooner then " + cutoffTime);

            return true;
        } else {
            Log.d("BetLiveHalfSangam", "checkOpenCloseTime: " + currentTime + " is older then " + cutoffTime);
            return false;
        }
    }

    /**
     * Fetches the user's balance, shows it and caches it in balance for the submit check; it does
     * nothing when userId is empty and shows a toast when offline.
     */
    private void refreshBalance() {

        if (NetworkUtil.isConnected(BetLiveHalfSangam.this)) {

            if (!userId.equalsIgnoreCase("")) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ApiService api = ApiClient.getClient().create(ApiService.class);
                            Call call = api.getUserDetails(userId);

                            call.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }

                                @Override
                                public void onResponse(Call call, Response response) {

                                    if (response.isSuccessful()) {
                                        if (((HomeUserPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                            try {
                                                HomeUserDataPojo dataPojo = ((HomeUserPojo) response.body()).getData();

                                                // The view shows the server's balance text as it is,
                                                // even if the parse below fails.
                                                balanceView.setText(String.valueOf(dataPojo.getBalance()));
                                                // getBalance is parsed as an int; text such as
                                                // "12.50" throws, the catch logs it, and the cached
                                                // balance keeps its previous value while the view
                                                // shows the new text.
                                                balance = Integer.parseInt(dataPojo.getBalance());

                                            } catch (Exception e) {
                                                Log.d("BetLiveHalfSangam", "onResponse: " + e.getMessage());

                                            }
                                        } else TastyToast.makeText(getApplicationContext(), "" + ((HomeUserPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    } else TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                }
                            });

                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            // Unlike initSessionState, being offline here only shows a toast and keeps the screen
            // open.
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);

        }
    }

}
