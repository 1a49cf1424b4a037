/*
 * Lists the signed-in user's past wins and shows the wallet balance in the toolbar. onCreate binds
 * the views and reads the stored mobile number, handing over to LoginRegister if that read throws.
 * Each onResume calls fetchBalance and then fetchHistory. Both post work to the main thread's
 * queue and send Retrofit requests keyed by userMobile. Their callbacks either set balanceText or
 * switch visibility among loader, nodata, contentLayout and historyList. The two requests are
 * independent, so either may finish first.
 */
package com.dranolin.trusted.SideBar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.dranolin.trusted.PojoClass.PlayedMatchPojo;
import com.dranolin.trusted.R;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WinHistory extends AppCompatActivity {

    TextView  titleText, balanceText;
    SpinKitView loader;
    LinearLayout contentLayout;
    RecyclerView historyList;
    /**
     * Reassigned with a fresh service each time the posted history runnable runs.
     */
    ApiService apiService;

    /**
     * Empty means no known number; onResume then skips the balance request, but fetchHistory does
     * not check this value and still sends it.
     */
    String userMobile="";

    /**
     * Must run after setContentView; the vertical LinearLayoutManager is set here because a
     * RecyclerView shows no items without a layout manager.
     */
    private void initViews() {
        titleText = findViewById(R.id.usetToolTitle);
        balanceText = findViewById(R.id.walletP);

        loader=findViewById(R.id.loader);
        contentLayout=findViewById(R.id.contentLayout);

        historyList=findViewById(R.id.allMatches);
        historyList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Replaced by a new list on every 2xx history response, so rows from earlier resumes never
     * pile up.
     */
    ArrayList matches;

    /**
     * Requests the history on a later pass of the main queue. A failure or an empty list shows
     * nodata and hides the loader and list. A non-empty list shows the content with a new adapter.
     * A status other than "true" shows the server message and hides the loader. A non-2xx response
     * shows nodata like a failure.
     */
    private void fetchHistory() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            try {
                Handler handler=new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        apiService= ApiClient.getClient().create(ApiService.class);
                        apiService.getWinHistory(userMobile).enqueue(new Callback<PlayedMatchPojo>() {
                            @Override
                            public void onFailure(@NonNull Call<PlayedMatchPojo> call, @NonNull Throwable throwable) {
                                findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                loader.setVisibility(View.GONE);
                                historyList.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResponse(@NonNull Call<PlayedMatchPojo> call, @NonNull Response<PlayedMatchPojo> response) {
                                if (response.isSuccessful()) {
                                    // Rebuilt before the status check, so a repeat resume starts
                                    // from zero entries and the adapter receives exactly this
                                    // list.
                                    matches = new ArrayList();
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        matches.addAll(response.body().getData());

                                        // A "true" status with zero entries gets the same nodata
                                        // view as a failure.
                                        if (matches.size()!=0)
                                        {
                                            loader.setVisibility(View.GONE);
                                            findViewById(R.id.nodata).setVisibility(View.GONE);
                                            contentLayout.setVisibility(View.VISIBLE);
                                            historyList.setVisibility(View.VISIBLE);

                                            // A new adapter replaces the previous one on every
                                            // successful load rather than updating it in place.
                                            historyList.setAdapter(new PlayedMatchAdapter(WinHistory.this, matches));
                                        }
                                        else
                                        {
                                            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                            loader.setVisibility(View.GONE);
                                            historyList.setVisibility(View.GONE);
                                        }


                                    }
                                    else
                                    {
                                        // The "" + prefix turns a null message into the text
                                        // "null" instead of throwing; the nodata and list views
                                        // keep their current state here.
                                        TastyToast.makeText(getApplicationContext(),""+response.body().getMsg(),TastyToast.LENGTH_LONG,TastyToast.ERROR);
                                        loader.setVisibility(View.GONE);
                                    }
                                } else {
                                    findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                    historyList.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });

            }
            catch (Exception e)
            {
                // Only an exception while creating or posting the runnable lands here; the
                // callbacks run later and are outside this try.
                loader.setVisibility(View.GONE);
            }
        } else {
            // With no network the loader is hidden and a toast is shown, but nodata and the list
            // are left as they were.
            loader.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(),
                    "Please Check Your Internet",
                    TastyToast.LENGTH_LONG,
                    TastyToast.ERROR);
        }
    }

    /**
     * With no network, this shows the internet toast; an empty number does nothing. Otherwise a
     * BalanceTask is posted to a Handler on the calling thread's looper, so the request starts on
     * a later pass of the main queue.
     */
    final void fetchBalance(String userMobile) {

        if (NetworkUtil.isNetworkAvailable(this))
        {
            if (!userMobile.equalsIgnoreCase(""))
            {
                Handler handler = new Handler();
                handler.post(new BalanceTask(this, userMobile));
            }
        }
        else
        {
            TastyToast.makeText(getApplicationContext(),"Please Check Your Internet",TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }
    }

    /**
     * Holds the activity and the number so the nested BalanceCallback can reach balanceText and
     * the application context through task.history.
     */
    class BalanceTask implements Runnable
    {

        final WinHistory history;

        final String mobile;

        BalanceTask(WinHistory history, String mobile) {
        this.history = history;
        this.mobile = mobile;
    }

        /**
         * A status other than "true" shows the server message; a failure or a non-2xx response
         * shows a support toast. Nothing is retried.
         */
        class BalanceCallback implements Callback<HomeUserPojo> {
            final BalanceTask task;

            BalanceCallback(BalanceTask task) {
                this.task = task;
            }

            @Override
            public void onFailure(@NonNull Call<HomeUserPojo> call, @NonNull Throwable t) {
                TastyToast.makeText(task.history.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }

            @Override
            public void onResponse(@NonNull Call<HomeUserPojo> call, @NonNull Response<HomeUserPojo> response) {
                // Only a 2xx response whose status equals "true", ignoring case, sets the balance;
                // every other outcome goes to the toast branch.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("true")) {
                    try {
                        HomeUserDataPojo data = response.body().getData();
                        // Any exception while reading the data or its balance is swallowed, and
                        // the previous balance text stays.
                        task.history.balanceText.setText(String.valueOf(data.getBalance()));
                    }
                    catch (Exception e) {
                    }
                }
                else {
                    // For a 2xx response with a different status the server message is shown,
                    // turned into text by "" + so a null becomes "null"; a non-2xx response gets
                    // the support text.
                    TastyToast.makeText(task.history.getApplicationContext(),
                            response.isSuccessful() ? "" + response.body().getMsg() : "Please Contact Customer Support",
                            TastyToast.LENGTH_LONG,
                            TastyToast.ERROR);
                }
            }
        }

        public void run() {
            try {
                // A new ApiService is built on each run; an exception while building or enqueuing
                // shows the support toast instead of failing silently.
                ApiClient.getClient().create(ApiService.class).getHomeUserData(this.mobile).enqueue(new BalanceCallback(this));
            } catch (Exception ex) {
                TastyToast.makeText(this.history.getApplicationContext(),
                        "Please Contact Customer Support",
                        TastyToast.LENGTH_LONG,
                        TastyToast.ERROR);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winhistory);

        initViews();
        titleText.setText("Win History");
        try {
            // If reading the mobile throws, LoginRegister is opened and this screen closes.
            this.userMobile = AppPrefs.getUserMobile(this);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(this, LoginRegister.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e2) {
                startActivity(new Intent(this, LoginRegister.class));
            }
            finish();
        }

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the toolbar title acts as the back button.
                WinHistory.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The balance request needs a known number, while the history request below runs either
        // way.
        if (!userMobile.equalsIgnoreCase(""))
        {
            fetchBalance(userMobile);
        }
        // Any exception thrown directly by fetchHistory is swallowed, so onResume always
        // completes.
        try {
            fetchHistory();
        }
        catch (Exception e){ }
    }
}
