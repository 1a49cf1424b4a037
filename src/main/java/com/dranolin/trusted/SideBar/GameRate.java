/*
 * Shows the payout rate for each bet type next to the user's balance, and reloads both every time
 * the screen resumes. onCreate inflates the layout, binds the views and reads the stored user id.
 * onResume then posts two pieces of work to a main-thread Handler: a GameRateBalanceTask for the
 * balance and a request for the rate table. Both are asynchronous Retrofit calls whose callbacks
 * write straight into the bound views, so bindViews must run before either starts. Every failure
 * path hides the content layout and the loader, and most of them show an error toast.
 */
package com.dranolin.trusted.SideBar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.GameRateDataPojo;
import com.dranolin.trusted.PojoClass.GameRatePojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.dranolin.trusted.R;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;

public class GameRate extends AppCompatActivity {

    TextView titleView;
    /**
     * Kept package-private because GameRateBalanceTask writes the fetched balance into it
     * directly.
     */
    TextView balanceView;
    SpinKitView loader;
    LinearLayout contentLayout;

    TextView singleView, jodiView, singlePanaView, doublePanaView, triplePanaView, halfSangamView, fullSangamView;

    /**
     * An empty value means no user is known. onResume skips all loading while it stays empty,
     * which happens when reading the stored id throws in onCreate.
     */
    String userId = "";

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and returns
     * null before it exists.
     */
    private void bindViews() {
        titleView = findViewById(R.id.title);
        balanceView = findViewById(R.id.balance);
        loader = findViewById(R.id.loader);
        contentLayout = findViewById(R.id.content);
        singleView = findViewById(R.id.single);
        jodiView = findViewById(R.id.jodi);
        singlePanaView = findViewById(R.id.singlePana);
        doublePanaView = findViewById(R.id.doublePana);
        triplePanaView = findViewById(R.id.triplePana);
        halfSangamView = findViewById(R.id.halfSangam);
        fullSangamView = findViewById(R.id.fullSangam);

    }

    /**
     * Fetches the rate table only when NetworkUtil reports a connection. Offline, it hides content
     * and loader at once and shows an internet toast instead.
     */
    private void loadGameRates() {
        if (NetworkUtil.isConnected(GameRate.this)) {
            // The Handler binds to the calling thread, which is the main thread when called from
            // onResume, so the request starts after the current lifecycle callback returns rather
            // than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    try {

                        Call<GameRatePojo> call = ApiClient.getClient().create(ApiService.class).getGameRates();
                        // enqueue performs the request in the background, and Retrofit on Android
                        // delivers onResponse and onFailure on the main thread, which is why these
                        // callbacks can change views directly.
                        call.enqueue(new Callback<GameRatePojo>() {
                            @Override
                            public void onFailure(Call<GameRatePojo> call, Throwable t) {
                                contentLayout.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            }

                            @Override
                            public void onResponse(Call<GameRatePojo> call, Response<GameRatePojo> response) {
                                if (response.isSuccessful()) {
                                    // The server signals success with a status string compared
                                    // ignoring case, so "TRUE" also passes. Any other value takes
                                    // the else branch, which shows the server's message.
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        try {
                                            // Only the first element of the data list is used. An
                                            // empty list throws here and lands in the catch below,
                                            // which hides the content without a toast.
                                            GameRateDataPojo pojo = response.body().getData().get(0);
                                            // String.valueOf turns each rate into display text; a
                                            // numeric 9.5 shows as "9.5" and a null object as
                                            // "null".
                                            singleView.setText(String.valueOf(pojo.getSingle()));
                                            jodiView.setText(String.valueOf(pojo.getJodi()));
                                            singlePanaView.setText(String.valueOf(pojo.getSinglepana()));
                                            doublePanaView.setText(String.valueOf(pojo.getDoublepana()));
                                            triplePanaView.setText(String.valueOf(pojo.getTriplepana()));
                                            halfSangamView.setText(String.valueOf(pojo.getHalfsangam()));
                                            fullSangamView.setText(String.valueOf(pojo.getFullsangam()));

                                            contentLayout.setVisibility(View.VISIBLE);
                                            loader.setVisibility(View.GONE);

                                        } catch (Exception e) {
                                            contentLayout.setVisibility(View.GONE);
                                            loader.setVisibility(View.GONE);
                                        }
                                    } else {
                                        contentLayout.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                        // Prefixing "" makes a null message display as the text
                                        // "null" instead of throwing.
                                        TastyToast.makeText(getApplicationContext(), "" + response.body().getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                } else {
                                    contentLayout.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Reached when building the client or the call throws before the request
                        // is queued.
                        contentLayout.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }

                }
            });
        } else {
            contentLayout.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Posts a GameRateBalanceTask only when online and the id is non-empty. Offline, it only
     * toasts and leaves the balance text as it was; an empty id does nothing at all.
     */
    final void refreshBalance(final String userId) {
        if (NetworkUtil.isConnected(GameRate.this)) {
            if (!userId.equalsIgnoreCase("")) {
                new Handler().post(new GameRateBalanceTask(GameRate.this, userId));
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_rate);

        bindViews();

        titleView.setText("Game Rate");

        // If reading the stored id throws, the login screen is opened and userId keeps its empty
        // default, so onResume later loads nothing.
        try {
            userId = AppPrefs.getUserId(GameRate.this);
        }catch (Exception e){
            try{
                // NEW_TASK with CLEAR_TOP starts the login screen and clears activities above an
                // existing instance of it. If that start throws, the inner catch retries with a
                // plain intent.
                startActivity(new Intent(GameRate.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ex){
                startActivity(new Intent(GameRate.this, LoginRegister.class));
            }
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling through GameRate.super from the anonymous listener runs the
                // AppCompatActivity back behaviour, so tapping the title leaves the screen.
                GameRate.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refetches both balance and rates.
        // Offline, refreshBalance and loadGameRates each show their own internet toast.
        if (!userId.equalsIgnoreCase("")) {
            try {
                // The balance task is posted before the rates task, so it starts first, but the
                // two responses can arrive in either order.
                refreshBalance(userId);
                loadGameRates();
            } catch (Exception e) {
            }
        }
    }
}
