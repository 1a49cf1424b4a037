/*
 * Acts as the launch screen. It fetches support and settings data from the API, saves it into the
 * app's shared preferences, and then routes the user. With no saved mobile or password it opens
 * LoginRegister. With the demo account's saved values it opens Demo. Otherwise it logs in and
 * opens Home with the returned player key. A failed or unsuccessful settings fetch, or a failed
 * save, retries the whole sequence after one second. A missing connection only shows a toast and
 * waits. The support button opens a chat link to the stored support number.
 */
package com.dranolin.trusted;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.dranolin.trusted.PojoClass.ContactSupportPojo;
import com.dranolin.trusted.PojoClass.LoginReturnPojo;
import com.dranolin.trusted.SideBar.Demo;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends AppCompatActivity {

    /**
     * The support button is hidden until the login branch that fails to save the player key makes
     * it visible.
     */
    AppCompatButton supportButton;

    /**
     * Each call starts a fresh settings request. The login step runs only after that data has been
     * saved, so later screens can read the saved values.
     */
    private void checkConnectionAndLogin() {
        try {
            // With no network, the code only shows a toast; it does not retry on its own.
            if (NetworkUtil.isNetworkAvailable(this)) {
                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                // The response body is cast to ContactSupportPojo, so the API method must return
                // that type.
                apiService.getContactSupport().enqueue(new Callback() {
                    @Override
                    public void onResponse(final Call call, Response response) {
                        // A non-2xx response is not an error callback; it goes to the delayed
                        // retry in the else branch.
                        if (response.isSuccessful()) {
                            ContactSupportPojo contactSupportPojo = (ContactSupportPojo) response.body();

                            // commit() writes synchronously and returns whether it succeeded.
                            // Routing happens only after a successful write; a failed write
                            // retries after one second.
                            if (getSharedPreferences(getPackageName(), 0).edit()
                                    .putString("supportNumber", contactSupportPojo.getSupportNumber())
                                    .putString("upi_id", contactSupportPojo.getUpiId())
                                    .putString("minimum_deposit", contactSupportPojo.getMinimumDeposit())
                                    .putString("minimum_withdrawal", contactSupportPojo.getMinimumWithdrawal())
                                    .putString("app_version", contactSupportPojo.getAppVersion())
                                    .putString("withdraw_timing", contactSupportPojo.getWithdraw_timing())
                                    .putString("deposit_msg", contactSupportPojo.getDeposit_msg())
                                    .commit()) {

                                // An empty saved mobile or password sends the user to
                                // LoginRegister, and this screen closes.
                                if (AppPrefs.getMobile(Splash.this).equalsIgnoreCase("") || AppPrefs.getPassword(Splash.this).equalsIgnoreCase("")) {
                                    try {
                                        startActivity(new Intent(Splash.this, LoginRegister.class));
                                    } catch (Exception e) {
                                        startActivity(new Intent(Splash.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                    finish();
                                    return;
                                }
                                // The connection is checked again before logging in. If it has
                                // dropped, only a toast is shown and the screen stays open.
                                if (NetworkUtil.isNetworkAvailable(Splash.this)) {
                                    // Posted to the current thread's Looper, so the login starts
                                    // on a later pass of the loop.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Login runs unless both saved values equal the
                                                // demo account's; only that account opens Demo.
                                                final String mobile = AppPrefs.getMobile(Splash.this);
                                                String password = AppPrefs.getPassword(Splash.this);
                                                // The demo account opens the demo screen instead of logging in
                                                if (!mobile.equalsIgnoreCase("9000000000") || !password.equalsIgnoreCase("9000@demo")) {
                                                    ApiService loginService =
                                                            ApiClient.getClient().create(ApiService.class);
                                                    loginService.login(mobile, password).enqueue(new Callback() {
                                                        @Override
                                                        public void onResponse(final Call call, Response response) {
                                                            if (response.isSuccessful()) {


                                                                // Only the status string "true", ignoring case,
                                                                // counts as a successful login. Any other status
                                                                // reopens LoginRegister with the server's message.
                                                                if (((LoginReturnPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                                                    // The player key is saved before Home opens. If the
                                                                    // save fails, the screen stays open and shows the
                                                                    // support button instead.
                                                                    if (getSharedPreferences(getPackageName(), 0).edit()
                                                                            .putString("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()).commit()) {

                                                                        TastyToast.makeText(getApplicationContext(),
                                                                                ((LoginReturnPojo) response.body()).getMsg(), 1,
                                                                                1
                                                                        );

                                                                        try {
                                                                            // The key is also passed directly as an Intent
                                                                            // extra, so Home receives it even without reading
                                                                            // preferences.
                                                                            startActivity(new Intent(Splash.this, Home.class)
                                                                                    .putExtra("player_key", ((LoginReturnPojo) response.body()).getPlayer_key())
                                                                            );
                                                                        } catch (Exception e) {
                                                                            startActivity(new Intent(Splash.this, Home.class)
                                                                                    .putExtra("player_key", ((LoginReturnPojo) response.body()).getPlayer_key())
                                                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                                        }
                                                                    } else {
                                                                        // Refreshes the label from the stored support number
                                                                        // before showing the button.
                                                                        updateSupportButton();
                                                                        supportButton.setVisibility(View.VISIBLE);
                                                                        TastyToast.makeText(getApplicationContext(), "Contact Customer Support", 1,
                                                                                3);
                                                                        // Returns before the finish() below, so this screen
                                                                        // stays open for the user to reach support.
                                                                        return;
                                                                    }
                                                                } else {
                                                                    // The server answered but refused the login; the
                                                                    // user is sent back to LoginRegister.
                                                                    try {
                                                                        startActivity(new Intent(Splash.this, LoginRegister.class));
                                                                    } catch (Exception e) {
                                                                        startActivity(new Intent(Splash.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                                    }
                                                                    TastyToast.makeText(getApplicationContext(),
                                                                            ((LoginReturnPojo) response.body()).getMsg(), 1,
                                                                            2

                                                                    );
                                                                }
                                                            } else {
                                                                // An unsuccessful HTTP response is treated like a
                                                                // failed login.
                                                                try {
                                                                    startActivity(new Intent(Splash.this, LoginRegister.class));
                                                                } catch (Exception e) {
                                                                    startActivity(new Intent(Splash.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                                }
                                                                TastyToast.makeText(getApplicationContext(),
                                                                        "Login Failed. Contact Customer Support", 1,
                                                                        2

                                                                );

                                                            }
                                                            // Reached by every onResponse path except the failed
                                                            // save, so Splash leaves the back stack once it has
                                                            // routed the user.
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onFailure(Call call, Throwable t) {
                                                            // A network or conversion failure during login goes
                                                            // to LoginRegister without retrying.
                                                            try {
                                                                startActivity(new Intent(Splash.this, LoginRegister.class));
                                                            } catch (Exception e) {
                                                                startActivity(new Intent(Splash.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                            }
                                                            TastyToast.makeText(getApplicationContext(),
                                                                    "Login Failed. Contact Customer Support", 1,
                                                                    2

                                                            );

                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    // Both saved values matched the demo account, so no
                                                    // login request is made.
                                                    try {
                                                        startActivity(new Intent(Splash.this, Demo.class));
                                                    } catch (Exception e) {
                                                        startActivity(new Intent(Splash.this, Demo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                    }
                                                    finish();
                                                }
                                            } catch (Exception e) {
                                                // Any exception while reading the saved values or
                                                // starting the login falls back to LoginRegister.
                                                try {
                                                    startActivity(new Intent(Splash.this, LoginRegister.class));
                                                } catch (Exception ex) {
                                                    startActivity(new Intent(Splash.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                }
                                                finish();
                                            }
                                        }
                                    });
                                } else {
                                    // The settings are already saved at this point; only the login
                                    // waits for a connection, and nothing schedules it again.
                                    TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", 1,
                                            3);

                                }
                            } else {
                                // A failed commit re-runs the whole sequence, including the
                                // network request, after 1000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkConnectionAndLogin();
                                    }
                                }, 1000);
                            }
                        } else {
                            // A non-successful settings response also retries after 1000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkConnectionAndLogin();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A network failure on the settings request retries after 1000 ms, with no
                        // limit on attempts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkConnectionAndLogin();
                            }
                        }, 1000);
                    }
                });
            } else {
                TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", 1,
                        3);

            }
        } catch (Exception e) {
            // An exception thrown while starting the request makes the method call itself again at
            // once, with no delay.
            checkConnectionAndLogin();
        }
    }

    /**
     * Sets the button label from the stored support number. Any failure leaves the current label
     * unchanged.
     */
    private void updateSupportButton() {
        try {
            String number = AppPrefs.getSupportNumber(this);
            supportButton.setText("Contact Support " + number);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        supportButton = findViewById(R.id.splash_support);
        // Runs before the settings fetch, so the label shows the number saved on an earlier
        // launch, if any.
        updateSupportButton();
        // Starts the fetch-then-login chain; the click listener below is attached right after,
        // without waiting for it.
        checkConnectionAndLogin();
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String id = AppPrefs.getUserId(Splash.this);
                    String phone = AppPrefs.getSupportNumber(Splash.this);
                    // With a non-empty user id, the prefilled message includes it between
                    // asterisks. Otherwise only a greeting is sent.
                    if (!id.equalsIgnoreCase("")) {
                        // Builds a wa.me chat link for the stored support number with prefilled
                        // text. Any failure to open it, such as no app handling the link, is
                        // silently ignored.
                        String url = "https://wa.me/" + phone + "/?text=" +
                                "Hello Admin My User Id = *" + id + "*";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        String url = "https://wa.me/" + phone + "/?text=" +
                                "Hello Admin";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
