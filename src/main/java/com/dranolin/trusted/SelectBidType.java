/*
 * Lets the player pick a bet type for one market, and opens the matching bet screen only while the
 * server's clock is before that type's cutoff. onCreate reads the player key from AppPrefs and the
 * market name, open and close times from the intent, and finishes on missing or empty values. Each
 * click handler pairs a bet type with a cutoff and one of three opening methods. Those methods
 * share one flow: hide content, ask for the server time, compare it with the cutoff, then open a
 * screen or show a closed dialog. onResume refreshes the balance through BalanceRefreshTask and
 * BalanceResponseCallback, which write into balanceText.
 */
package com.dranolin.trusted;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranolin.trusted.PojoClass.GetCurrentTimeDetailsPojo;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dranolin.trusted.utils.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SelectBidType extends AppCompatActivity {

    /**
     * balanceText is package-private because BalanceResponseCallback writes the fetched balance
     * into it directly.
     */
    TextView marketNameText, subtitleText, balanceText;
    /**
     * All start as "". playerKey stays "" when AppPrefs throws, which makes onResume skip the
     * content reveal and the balance fetch.
     */
    String marketName = "", openTime = "", closeTime = "", playerKey = "";
    /**
     * Each time callback overwrites this with the formatted server time, and only that same
     * callback reads it.
     */
    String currentTime = "";
    /**
     * Holds the most recent closed-market dialog; every close button dismisses whatever this field
     * points to at click time.
     */
    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bid_type);

        marketNameText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        balanceText = findViewById(R.id.balanceText);

        // If reading the key throws, the login screen is started with NEW_TASK and CLEAR_TOP. If
        // that start also throws, it is retried without flags. This activity is not finished and
        // carries on with an empty key.
        try {
            playerKey = AppPrefs.getPlayerKey(SelectBidType.this);
            Log.d("SelectBidType", "player_key loaded");
        }catch (Exception ignored) {
            try {
                startActivity(new Intent(SelectBidType.this,
                        LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (Exception e) {
                startActivity(new Intent(SelectBidType.this,
                        LoginRegister.class));
            }
        }

        try {
            // getStringExtra returns null for an absent extra, so equalsIgnoreCase below throws.
            // The catch then gives the same toast and finish as an empty value.
            marketName = getIntent().getStringExtra("market_name");
            openTime = getIntent().getStringExtra("open");
            closeTime = getIntent().getStringExtra("close");

            // All three must be non-empty; the two times are later split on ':' to serve as
            // cutoffs.
            if (!marketName.equalsIgnoreCase("") && !openTime.equalsIgnoreCase("") &&
                    !closeTime.equalsIgnoreCase("")) {
                marketNameText.setText(marketName);
                subtitleText.setText("Select Market Type");
            } else {
                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                finish();
            }
        } catch (Exception e){
            TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            finish();
        }

        // The title works as a back button.
        marketNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBidType.super.onBackPressed();
            }
        });
    }

    /**
     * Single Digit, Double Panna, Single Panna and Triple Panna are cut off at the close time.
     * Jodi Digit and both Sangam types use the open time.
     */
    public void single(View view) {
        openBetScreen("Single Digit", closeTime);
    }

    public void dp(View view) {
        openBetScreen("Double Panna", closeTime);
    }

    public void jodi(View view) {
        openBetScreen("Jodi Digit", openTime);
    }

    public void sp(View view) {
        openBetScreen("Single Panna", closeTime);
    }

    public void tp(View view) {
        openBetScreen("Triple Panna", closeTime);
    }

    /**
     * Half and Full Sangam use their own methods only so they can open different bet screens; the
     * time check matches openBetScreen.
     */
    public void hs(View view) {
        openHalfSangamScreen("Half Sangam", openTime);
    }

    public void fs(View view) {
        openFullSangamScreen("Full Sangam", openTime);
    }

    /**
     * Runs after onCreate and on every return to this screen, so the balance refreshes after each
     * visit to a bet screen. It also re-shows the content that the opening methods hide before
     * launching one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!playerKey.equalsIgnoreCase("")) {
            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressLayout).setVisibility(View.GONE);
            fetchBalance(playerKey);
        }
    }

    /**
     * Hides the content behind the progress view and asks the server for the current time. BetLive
     * opens only before the cutoff; a failed call or one failing isSuccessful() shows the content
     * again with a toast.
     */
    private void openBetScreen(String playType, String cutoffTime){
        // Offline, the layout is left unchanged and only a toast shows.
        if (NetworkUtil.isOnline(this)) {
            // Content stays hidden behind the progress view until a callback either launches a
            // screen or restores it. After a launched screen returns, onResume restores it when a
            // key is set.
            findViewById(R.id.contentLayout).setVisibility(View.GONE);
            findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call call = apiService.getCurrentTime();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        GetCurrentTimeDetailsPojo data = (GetCurrentTimeDetailsPojo) response.body();
                        // The server's hour, minute and second are set on the device's current
                        // date and zone. For example, 13:05:20 formats as today's date followed by
                        // "13:05:20 PM".
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, data.getHour());
                        calendar.set(Calendar.MINUTE, data.getMinute());
                        calendar.set(Calendar.SECOND, data.getSeconds());
                        SimpleDateFormat timeZoneFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        currentTime = timeZoneFormat.format(calendar.getTime());

                        // cutoffTime must be "H:mm" or "HH:mm" with numeric parts; "9:30" sets hour 9
                        // and minute 30 on today's date.
                        String[] split = cutoffTime.split(":");

                        // A second Calendar also carries today's date, with seconds zeroed, so the
                        // cutoff "14:30" becomes 14:30:00.
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                        calendar2.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                        calendar2.set(Calendar.SECOND, 0);

                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        String timerTime = simpleDateFormat2.format(calendar2.getTime());

                        // This is a plain string comparison. With the same date prefix and
                        // zero-padded 24-hour fields, lexical order matches time order. For
                        // 13:05:20 against 14:30:00, the first difference is '3' < '4', so the
                        // result is negative and BetLive opens. At exactly 14:30:00 the result is
                        // 0 and the closed dialog shows.
                        if (currentTime.compareTo(timerTime) < 0){
                            try {
                                // The three market extras are passed on unchanged with the chosen
                                // play type. If the start throws, it is retried with NEW_TASK.
                                startActivity(new Intent(SelectBidType.this, BetLive.class).
                                        putExtra("play_type", playType).
                                        putExtra("market_name", marketName).
                                        putExtra("open", openTime).
                                        putExtra("close", closeTime));
                            } catch (Exception ignored) {
                                startActivity(new Intent(SelectBidType.this, BetLive.class).
                                        putExtra("play_type", playType).
                                        putExtra("market_name", marketName).
                                        putExtra("open", openTime).
                                        putExtra("close", closeTime).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else {
                            // No screen opens on this branch, so the content is shown again before
                            // the dialog.
                            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.progressLayout).setVisibility(View.GONE);

                            // Any exception while building or showing the dialog is swallowed,
                            // leaving just the restored content.
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectBidType.this);
                                View dialogView = LayoutInflater.from(SelectBidType.this).inflate
                                        (R.layout.dailog_layout, null);
                                builder.setView(dialogView);

                                TextView closeButton = dialogView.findViewById(R.id.closeButton);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Refers to the field, not a local, so it dismisses the
                                        // dialog assigned just below, the latest one created.
                                        dialog.dismiss();
                                    }
                                });

                                dialog = builder.create();
                                dialog.show();
                            } catch (Exception ignored){}
                        }
                    } else {
                        findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressLayout).setVisibility(View.GONE);
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressLayout).setVisibility(View.GONE);
                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            });

        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Same flow as openBetScreen, checking the server time against cutoffTime, but a time before
     * the cutoff opens BetLiveFullSangam. fs passes openTime as the cutoff.
     */
    private void openFullSangamScreen(String playType, String cutoffTime){
        if (NetworkUtil.isOnline(this)) {
            findViewById(R.id.contentLayout).setVisibility(View.GONE);
            // Hidden until the callback opens the screen or restores it.
            findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call call = apiService.getCurrentTime();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        // The server's hour, minute and second are placed on today's device date
                        // and formatted in 24-hour form with seconds.
                        GetCurrentTimeDetailsPojo data = (GetCurrentTimeDetailsPojo) response.body();
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, data.getHour());
                        calendar.set(Calendar.MINUTE, data.getMinute());
                        calendar.set(Calendar.SECOND, data.getSeconds());
                        SimpleDateFormat timeZoneFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        currentTime = timeZoneFormat.format(calendar.getTime());

                        // cutoffTime needs an hour and a minute, separated by ':', that parse as
                        // integers.
                        String[] split = cutoffTime.split(":");

                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                        calendar2.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                        calendar2.set(Calendar.SECOND, 0);

                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        String timerTime = simpleDateFormat2.format(calendar2.getTime());

                        // Same lexical comparison as openBetScreen: only a server time strictly
                        // earlier than the cutoff opens the screen.
                        if (currentTime.compareTo(timerTime) < 0){
                            try {
                                startActivity(new Intent(SelectBidType.this, BetLiveFullSangam.class).
                                        putExtra("play_type", playType).
                                        putExtra("market_name", marketName).
                                        putExtra("open", openTime).
                                        putExtra("close", closeTime));
                            } catch (Exception ignored) {
                                // Retried with NEW_TASK only if the plain start throws.
                                startActivity(new Intent(SelectBidType.this, BetLiveFullSangam.class).
                                        putExtra("play_type", playType).
                                        putExtra("market_name", marketName).
                                        putExtra("open", openTime).
                                        putExtra("close", closeTime).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else {
                            // Past the cutoff nothing opens, so the content returns and the closed
                            // dialog shows.
                            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.progressLayout).setVisibility(View.GONE);

                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectBidType.this);
                                View dialogView = LayoutInflater.from(SelectBidType.this).inflate
                                        (R.layout.dailog_layout, null);
                                builder.setView(dialogView);

                                TextView closeButton = dialogView.findViewById(R.id.closeButton);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                // Replaces any earlier dialog in the shared field; the close
                                // button above dismisses this one.
                                dialog = builder.create();
                                dialog.show();
                            } catch (Exception ignored){}
                        }
                    } else {
                        // A response failing isSuccessful() restores the content and shows the
                        // support toast.
                        findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressLayout).setVisibility(View.GONE);
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failed call also brings the content back, so a network failure does not
                    // leave the screen on the progress view.
                    findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressLayout).setVisibility(View.GONE);
                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            });

        } else {
            // Offline, nothing is hidden; only the toast shows.
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Same flow again, with BetLiveHalfSangam as the target. hs passes openTime, so Half Sangam
     * closes at the market's open time like Full Sangam.
     */
    private void openHalfSangamScreen(String playType, String cutoffTime){
        if (NetworkUtil.isOnline(this)) {
            findViewById(R.id.contentLayout).setVisibility(View.GONE);
            findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call call = apiService.getCurrentTime();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        GetCurrentTimeDetailsPojo data = (GetCurrentTimeDetailsPojo) response.body();
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, data.getHour());
                        calendar.set(Calendar.MINUTE, data.getMinute());
                        calendar.set(Calendar.SECOND, data.getSeconds());
                        SimpleDateFormat timeZoneFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        // Shares currentTime with the other two methods. Each callback writes it
                        // before reading it, so a value left by another callback is not used here.
                        currentTime = timeZoneFormat.format(calendar.getTime());

                        String[] split = cutoffTime.split(":");

                        Calendar calendar2 = Calendar.getInstance();
                        // For cutoff "9:05" the hour is 9 and the minute 5. Formatting pads them
                        // to 09:05:00, so the string comparison stays aligned.
                        calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                        calendar2.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                        calendar2.set(Calendar.SECOND, 0);

                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                        String timerTime = simpleDateFormat2.format(calendar2.getTime());

                        // The result is negative only when the server time sorts before the
                        // cutoff; equal or later shows the closed dialog.
                        if (currentTime.compareTo(timerTime) < 0){
                            try {
                                startActivity(new Intent(SelectBidType.this, BetLiveHalfSangam.class).
                                        putExtra("play_type", playType).
                                        putExtra("market_name", marketName).
                                        putExtra("open", openTime).
                                        putExtra("close", closeTime));
                            } catch (Exception ignored) {
                                startActivity(new Intent(SelectBidType.this, BetLiveHalfSangam.class).
                                        putExtra("play_type", playType).
                                        putExtra("market_name", marketName).
                                        putExtra("open", openTime).
                                        putExtra("close", closeTime).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else {
                            // Content is restored before the dialog so it is visible behind it.
                            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.progressLayout).setVisibility(View.GONE);

                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectBidType.this);
                                View dialogView = LayoutInflater.from(SelectBidType.this).inflate
                                        (R.layout.dailog_layout, null);
                                builder.setView(dialogView);

                                TextView closeButton = dialogView.findViewById(R.id.closeButton);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                // The dialog is stored before show() so the close button's
                                // listener can reach it.
                                dialog = builder.create();
                                dialog.show();
                            } catch (Exception ignored){}
                        }
                    } else {
                        findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressLayout).setVisibility(View.GONE);
                        // On an unsuccessful response the content comes back and the support toast
                        // shows, with no screen opened.
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressLayout).setVisibility(View.GONE);
                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            });

        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Runs only when online and with a non-empty key. The request is built in BalanceRefreshTask
     * after the post.
     */
    void fetchBalance(String playerKey){
        // Being offline is checked first, so the toast shows even for an empty key. With a key and
        // a connection, the task is posted rather than run.
        if (NetworkUtil.isOnline(this)) {
            if (!playerKey.equalsIgnoreCase("")){
                // new Handler() uses the calling thread's Looper, which is the main thread from
                // onResume, so the task runs after onResume returns. The task builds the Retrofit
                // call, and BalanceResponseCallback puts the result into balanceText.
                new Handler().post(new BalanceRefreshTask(this, playerKey));
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
