/*
 * Shows a user's bid history and wallet balance, both fetched from the server. onCreate inflates
 * the layout, wires the views and reads the stored user id. onResume then calls loadBalance and
 * loadBids each time the screen returns to the foreground. Both loaders check connectivity, post a
 * Runnable to a Handler and enqueue asynchronous Retrofit calls. Their callbacks toggle the
 * loader, the list, the nodata view and the balance text. The user id read in onCreate is the
 * state both loaders share.
 */
package com.dranolin.trusted.SideBar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.dranolin.trusted.PojoClass.PlayedMatchPojo;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;
import com.dranolin.trusted.R;

import java.util.ArrayList;

public class BidsHistory extends AppCompatActivity {

    /**
     * Stays empty until onCreate reads the stored id; onResume skips loadBalance while it is
     * empty.
     */
    String userId = "";
    TextView  titleView, balanceView;
    SpinKitView loadingView;
    LinearLayout contentLayout;
    RecyclerView recyclerView;
    /**
     * Replaced by a fresh list on every successful response, so resuming the screen again does not
     * pile up duplicate rows.
     */
    ArrayList bidsList;

    ApiService api;

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     * The layout manager is set here so the adapter attached later lays its rows out vertically.
     */
    private void initViews() {
        titleView=findViewById(R.id.usetToolTitle);
        balanceView=findViewById(R.id.walletP);
        loadingView=findViewById(R.id.loader);
        contentLayout=findViewById(R.id.contentLayout);
        recyclerView=findViewById(R.id.allMatches);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fetches played matches for userId. The result ends in one of three states: a filled list,
     * the nodata view, or an error toast carrying the server's message.
     */
    private void loadBids() {
        if (NetworkUtil.isConnected(this)) {
            try {
                // A Handler made with no arguments uses the looper of the current thread, the main
                // thread when called from onResume. The posted Runnable therefore runs after
                // onResume returns.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        api = ApiClient.getClient().create(ApiService.class);
                        api.getPlayedMatches(userId).enqueue(new retrofit2.Callback() {
                            @Override
                            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                                if (response.isSuccessful()) {
                                    bidsList = new ArrayList<>();
                                    // The status text is compared ignoring case, so "TRUE" and
                                    // "True" are accepted as well as "true".
                                    if (((PlayedMatchPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        bidsList.addAll(((PlayedMatchPojo) response.body()).getData());
                                        // An empty data array counts as a valid reply and shows
                                        // the nodata view instead of an empty list.
                                        if (bidsList.size() != 0) {
                                            findViewById(R.id.nodata).setVisibility(View.GONE);
                                            contentLayout.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.GONE);
                                            recyclerView.setAdapter(new PlayedMatchAdapter(BidsHistory.this,bidsList));
                                        } else {
                                            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Prefixing "" turns the message into a string even when
                                        // the message is null. The list and nodata views keep
                                        // whatever visibility they had.
                                        TastyToast.makeText(getApplicationContext(), "" + ((PlayedMatchPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                        loadingView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An unsuccessful response shows the same empty state as a failure.
                                    findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call call, Throwable t) {
                                findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // When offline no request is made; the loader is hidden and a toast asks the user to
            // check the connection.
            loadingView.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Puts the user's balance into the wallet text view. An empty id returns without a request and
     * without any message.
     */
    final void loadBalance(String id) {
        if (NetworkUtil.isConnected(this))
        {
            if (!id.equalsIgnoreCase(""))
            {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ApiService apiService = ApiClient.getClient().create(ApiService.class);
                            apiService.getUserData(id).enqueue(new retrofit2.Callback() {
                                @Override
                                public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                                    // A reply whose status is not "true" shows the server's message;
                                    // an unsuccessful reply or a failure shows a support toast.
                                    if (response.isSuccessful() && ((HomeUserPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        try {
                                            HomeUserDataPojo dataPojo = ((HomeUserPojo) response.body()).getData();
                                            // String.valueOf shows the balance in its plain string
                                            // form. Any exception from a missing data object is
                                            // swallowed, which leaves the previous text in place.
                                            balanceView.setText(String.valueOf(dataPojo.getBalance()));
                                        } catch (Exception er) {
                                        }
                                    } else {
                                        TastyToast.makeText(getApplicationContext(), response.isSuccessful() ? "" + ((HomeUserPojo) response.body()).getMsg() : "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                }

                                @Override
                                public void onFailure(retrofit2.Call call, Throwable t) {
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            });
                        } catch (Exception e) {}
                    }
                });
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winhistory);
        initViews();
        titleView.setText("Bids History");
        try {
            // If reading the stored id throws, the login screen is opened and this activity closes.
            userId = AppPrefs.getUserId(BidsHistory.this);
        } catch (Exception er) {
            try {
                // NEW_TASK with CLEAR_TOP opens the login screen. If that start throws, a plain
                // intent is tried instead.
                startActivity(new Intent(this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (Exception errr) {
                startActivity(new Intent(this, LoginRegister.class));
            }
            // Runs whichever way the login screen was opened, so the user cannot come back to this
            // screen without a stored id.
            finish();
        }
        // Tapping the title acts as the back button by calling the superclass handler directly.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BidsHistory.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are issued again on every resume, so the balance and the list refresh
        // after returning from another screen.
        if (!userId.equalsIgnoreCase("")) {
            loadBalance(userId);
        }

        try {
            // loadBids runs even when userId is empty. In that case the request is sent with an
            // empty id.
            loadBids();
        } catch (Exception er) {
        }
    }
}
