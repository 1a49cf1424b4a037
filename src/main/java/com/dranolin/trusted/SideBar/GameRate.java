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
import res.IdRes;
import res.LayoutIds;
import network.ApiClient;
import network.ApiService;
import network.NetworkUtil;
import prefs.AppPrefs;

public class GameRate extends AppCompatActivity {

    TextView titleView;
    TextView balanceView;
    SpinKitView loader;
    LinearLayout contentLayout;

    TextView singleView, jodiView, singlePanaView, doublePanaView, triplePanaView, halfSangamView, fullSangamView;

    String userId = "";

    private void bindViews() {
        titleView = findViewById(IdRes.title);
        balanceView = findViewById(IdRes.balance);
        loader = findViewById(IdRes.loader);
        contentLayout = findViewById(IdRes.content);
        singleView = findViewById(IdRes.single);
        jodiView = findViewById(IdRes.jodi);
        singlePanaView = findViewById(IdRes.singlePana);
        doublePanaView = findViewById(IdRes.doublePana);
        triplePanaView = findViewById(IdRes.triplePana);
        halfSangamView = findViewById(IdRes.halfSangam);
        fullSangamView = findViewById(IdRes.fullSangam);

    }

    private void loadGameRates() {
        if (NetworkUtil.isConnected(GameRate.this)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    try {

                        Call<GameRatePojo> call = ((ApiService) ApiClient.getClient().create(ApiService.class)).getGameRates();
                        call.enqueue(new Callback<GameRatePojo>() {
                            @Override
                            public void onFailure(Call<GameRatePojo> call, Throwable t) {
                                // keep retrying until a response arrives
                                loadGameRates();
                            }

                            @Override
                            public void onResponse(Call<GameRatePojo> call, Response<GameRatePojo> response) {
                                if (response.isSuccessful()) {
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        try {
                                            GameRateDataPojo pojo = response.body().getData().get(0);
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
                                        TastyToast.makeText(getApplicationContext(), "" + response.body().getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                } else {
                                    loadGameRates();
                                }
                            }
                        });

                    } catch (Exception e) {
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
        setContentView(LayoutIds.gameRate);

        bindViews();

        titleView.setText("Game Rate");

        try {
            userId = AppPrefs.getUserId(GameRate.this);
        }catch (Exception e){
            try{
                startActivity(new Intent(GameRate.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ex){
                startActivity(new Intent(GameRate.this, LoginRegister.class));
            }
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRate.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!userId.equalsIgnoreCase("")) {
            try {
                refreshBalance(userId);
                loadGameRates();
            } catch (Exception e) {
            }
        }
    }
}
