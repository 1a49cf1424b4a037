/*
 * Shows a login form and a registration form in one layout and swaps them by toggling their
 * visibility. Login checks that the mobile is 10 digits and the password is not empty, then posts
 * a Runnable that builds the API service and enqueues the login call with an inline callback.
 * Registration checks name, mobile and password and hands them, with the device id, to
 * RegisterTask, whose callbacks reach back into this activity's package-private views and
 * apiService. While a request is pending, each flow hides its buttons and shows a spinner, and
 * every failure path restores them. A successful login saves the player key and credentials, opens
 * the next screen and finishes the activity. The support buttons and forgotPass open a chat link
 * to the stored support number, with the user id in the message when one is saved.
 */
package com.dranolin.trusted;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dranolin.trusted.PojoClass.LoginReturnPojo;
import com.dranolin.trusted.SideBar.Demo;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegister extends AppCompatActivity {

    /**
     * Package-private so RegisterTask, RegisterCallback and LoginAfterRegisterCallback can toggle
     * these views directly.
     */
    LinearLayout registerLayout, loginLayout;
    AppCompatButton registerButton, loginButton,loginAltButton,registerAltButton;

    /**
     * Shared with the registration classes: RegisterTask assigns it and RegisterCallback reuses it
     * for the follow-up login, so it must be assigned before that callback runs.
     */
    ApiService apiService;
    /**
     * Starts empty, is filled in initViews, and is sent only with the registration request.
     */
    String deviceId = "";
    EditText loginMobileField, loginPasswordField, registerNameField, registerMobileField, registerPasswordField;
    SpinKitView registerSpinner,loginSpinner;
    TextView loginFooterText;
    AppCompatButton supportButton,supportButtonAlt;

    /**
     * Click handler bound by name from the layout; it builds a prefilled help message for the
     * support number and passes the link to whichever app handles ACTION_VIEW.
     */
    public void forgotPass(View view) {
        String userID = AppPrefs.getUserId(LoginRegister.this);
        String number = AppPrefs.getSupportNumber(LoginRegister.this);

        // An empty stored id gives the short message; an id of "42" would end the message with
        // "*42*".
        if (!userID.equalsIgnoreCase("")) {
            String url = "https://wa.me/" + number + "/?text=" + "Hello Admin , I Forgot My Password, My User Id = " +
                    "*" + userID + "*";

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(String.valueOf(url)));

            startActivity(i);
        } else {
            String url = "https://wa.me/" + number + "/?text=" + "Hello Admin , I Forgot My Password";

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(String.valueOf(url)));

            startActivity(i);
        }
    }

    /**
     * Must run after setContentView, because every lookup is by id in the inflated layout and
     * later code uses these fields without null checks.
     */
    private void initViews() {

        registerButton = findViewById(R.id.registerButton);
        registerLayout = findViewById(R.id.registerLayout);
        loginButton = findViewById(R.id.loginButton);
        loginLayout = findViewById(R.id.loginLayout);
        registerSpinner=findViewById(R.id.registerSpinner);
        loginSpinner=findViewById(R.id.loginSpinner);
        registerAltButton = findViewById(R.id.registerAltButton);
        loginAltButton= findViewById(R.id.loginAltButton);
        loginFooterText=findViewById(R.id.loginFooterText);
        loginMobileField = findViewById(R.id.loginMobileField);
        loginPasswordField = findViewById(R.id.loginPasswordField);
        registerNameField = findViewById(R.id.registerNameField);
        registerMobileField = findViewById(R.id.registerMobileField);
        registerPasswordField = findViewById(R.id.registerPasswordField);
        supportButton = findViewById(R.id.supportButton);
        supportButtonAlt = findViewById(R.id.supportButtonAlt);

        // The support number's value is discarded here; if the lookup throws, both setText calls
        // are skipped and the buttons keep the text defined in the layout.
        try {
            AppPrefs.getSupportNumber(LoginRegister.this);
            supportButton.setText("Contact Support");
            supportButtonAlt.setText("Contact Support");
        } catch (Exception e) {
        }

        try {
            // Reads the platform's ANDROID_ID; on any exception it falls back to a fixed string,
            // so deviceId is never left empty after this method.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceId = "12345";
        }
    }
    /**
     * Validation stops at the first failing field, checking in this order: mobile present and all
     * digits, mobile exactly 10 characters, password not empty. For example, "98765" passes the
     * digit test and fails the length test, while " 9876543210 " is trimmed to 10 digits and
     * passes.
     */
    private void attemptLogin() {
        View focusView = null;
        // The emptiness test is needed because TextUtils.isDigitsOnly accepts an empty string.
        if (TextUtils.isEmpty(loginMobileField.getText().toString().trim()) || !TextUtils.isDigitsOnly(loginMobileField.getText().toString().trim())) {
            loginMobileField.setError("Enter Valid Mobile Number");
            focusView = loginMobileField;
        } else if (loginMobileField.getText().toString().trim().length() != 10) {
            loginMobileField.setError("Enter Valid 10-Digit Mobile Number");
            focusView = loginMobileField;
        } else if (TextUtils.isEmpty(loginPasswordField.getText().toString().trim())) {
            loginPasswordField.setError("Enter Valid Password");
            focusView = loginPasswordField;
        }

        // Focus moves to the field that failed, and no request is sent.
        if (focusView != null) {
            focusView.requestFocus();
        } else {

            // Hiding both buttons and the footer prevents another login from being started until
            // one of the result paths restores them.
            loginAltButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            loginFooterText.setVisibility(View.GONE);
            loginSpinner.setVisibility(View.VISIBLE);

            // When offline, the code skips the request and resets the controls immediately with a
            // toast.
            if (NetworkUtil.isConnected(LoginRegister.this)) {
                // A Handler made on the UI thread runs the Runnable later on that thread, and
                // Retrofit on Android delivers enqueue callbacks on the main thread, so the
                // callbacks below can update views directly.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // A new service is created on every attempt and stored in the shared
                            // field.
                            apiService = ApiClient.getClient().create(ApiService.class);
                            // The field text is read again when the Runnable runs, not captured at
                            // validation time, and the values are trimmed before sending.
                            apiService.login(loginMobileField.getText().toString().trim(), loginPasswordField.getText().toString().trim()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable th) {
                                    // Network failure: shows the error and restores the login
                                    // controls.
                                    TastyToast.makeText(LoginRegister.this.getApplicationContext(), "Login Failed. Contact Customer Support", TastyToast.LENGTH_LONG, 2);
                                    loginAltButton.setVisibility(View.VISIBLE);
                                    loginButton.setVisibility(View.VISIBLE);
                                    loginFooterText.setVisibility(View.VISIBLE);
                                    loginSpinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    if (response.isSuccessful()) {
                                        if (((LoginReturnPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                            // The values saved are the trimmed field text; if the
                                            // synchronous commit returns false, the code restores
                                            // the controls with a support message.
                                            if (LoginRegister.this.getSharedPreferences(LoginRegister.this.getPackageName(), 0).edit().putString("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()).putString("mobile", loginMobileField.getText().toString().trim()).putString("password", loginPasswordField.getText().toString().trim()).commit()) {

                                                // the demo account opens the demo screen instead of the home screen
                                                if (!loginMobileField.getText().toString().equalsIgnoreCase("9000000000") || !loginPasswordField.getText().toString().equalsIgnoreCase("9000@demo")) {
                                                    // Normal account: shows the server message and opens
                                                    // the home screen with the player key as an extra.
                                                    TastyToast.makeText(LoginRegister.this.getApplicationContext(), ((LoginReturnPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, 1);

                                                    try {
                                                        // If starting the activity throws, it is retried
                                                        // once with FLAG_ACTIVITY_NEW_TASK.
                                                        LoginRegister.this.startActivity(new Intent(LoginRegister.this, Home.class).putExtra("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()));
                                                    } catch (Exception e) {
                                                        LoginRegister.this.startActivity(new Intent(LoginRegister.this, Home.class).putExtra("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                    }
                                                } else {
                                                    try {
                                                        LoginRegister.this.startActivity(new Intent(LoginRegister.this, Demo.class));
                                                    } catch (Exception e) {
                                                        LoginRegister.this.startActivity(new Intent(LoginRegister.this, Demo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                    }
                                                }
                                                // Finishing removes this screen from the back stack
                                                // after either destination is opened.
                                                LoginRegister.this.finish();
                                                return;
                                            }
                                            // Reached only when the preferences commit fails.
                                            loginAltButton.setVisibility(View.VISIBLE);
                                            loginButton.setVisibility(View.VISIBLE);
                                            loginFooterText.setVisibility(View.VISIBLE);
                                            loginSpinner.setVisibility(View.GONE);
                                            TastyToast.makeText(LoginRegister.this.getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, 3);
                                            return;
                                        }

                                        // The server answered but with a status other than "true";
                                        // its own message is shown.
                                        loginAltButton.setVisibility(View.VISIBLE);
                                        loginButton.setVisibility(View.VISIBLE);
                                        loginFooterText.setVisibility(View.VISIBLE);
                                        loginSpinner.setVisibility(View.GONE);
                                        TastyToast.makeText(LoginRegister.this.getApplicationContext(), ((LoginReturnPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, 2);
                                        return;
                                    }

                                    // The HTTP response was unsuccessful, so there is no usable
                                    // body and a generic message is shown.
                                    loginAltButton.setVisibility(View.VISIBLE);
                                    loginButton.setVisibility(View.VISIBLE);
                                    loginFooterText.setVisibility(View.VISIBLE);
                                    loginSpinner.setVisibility(View.GONE);
                                    TastyToast.makeText(LoginRegister.this.getApplicationContext(), "Login Failed. Contact Customer Support", TastyToast.LENGTH_LONG, 2);
                                }
                            });
                        } catch (Exception e) {
                            // Catches exceptions thrown while building the client or enqueuing the
                            // call, and appends the exception message directly to the toast text.
                            loginAltButton.setVisibility(View.VISIBLE);
                            loginButton.setVisibility(View.VISIBLE);
                            loginFooterText.setVisibility(View.VISIBLE);
                            loginSpinner.setVisibility(View.GONE);
                            TastyToast.makeText(LoginRegister.this.getApplicationContext(), "Contact Customer Support" + e.getMessage(), TastyToast.LENGTH_LONG, 4);
                        }
                    }
                });
                // Returning here skips the offline reset below; the result arrives later through
                // the callback.
                return;
            }

            loginAltButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            loginFooterText.setVisibility(View.VISIBLE);
            loginSpinner.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, 3);
        }
    }
    /**
     * Same first-failure validation as login, with the name checked first; for example, an empty
     * name with a valid mobile reports only "Enter Valid Name".
     */
    private void attemptRegister() {

        View focusView = null;

        if (TextUtils.isEmpty(registerNameField.getText().toString().trim())) {

            registerNameField.setError("Enter Valid Name");
            focusView = registerNameField;
        } else if (TextUtils.isEmpty(registerMobileField.getText().toString().trim()) || !TextUtils.isDigitsOnly(registerMobileField.getText().toString().trim())) {

            registerMobileField.setError("Enter Valid Mobile Number");
            focusView = registerMobileField;
        } else if (registerMobileField.getText().toString().trim().length() != 10) {

            registerMobileField.setError("Enter Valid 10-Digit Mobile Number");
            focusView = registerMobileField;
        } else if (TextUtils.isEmpty(registerPasswordField.getText().toString().trim())) {

            registerPasswordField.setError("Enter Valid Password");
            focusView = registerPasswordField;
        }

        if (focusView != null) {

            focusView.requestFocus();
        } else {

            // Only the two register buttons are hidden; RegisterTask and its callbacks restore
            // these same three views on failure.
            registerAltButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            registerSpinner.setVisibility(View.VISIBLE);

            // Sends the trimmed values together with the deviceId captured in initViews.
            registerUser(registerNameField.getText().toString().trim(),
                    registerMobileField.getText().toString().trim(),
                    registerPasswordField.getText().toString().trim(),
                    deviceId);
        }

    }

    /**
     * Connectivity is checked before posting; RegisterTask builds the service and enqueues the
     * request.
     */
    private void registerUser(String name, String mobile, String password, String deviceId) {

        if (NetworkUtil.isConnected(LoginRegister.this)) {
            new Handler().post(new RegisterTask(this, name, mobile, password, deviceId));
        } else {
            registerAltButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
            registerSpinner.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, 3);
        }
    }

    /**
     * Layout click handler; the real work is in attemptLogin.
     */
    public void login(View view) {
        attemptLogin();
    }

    /**
     * Layout click handler; the real work is in attemptRegister.
     */
    public void register(View view) {
        attemptRegister();
    }

    /**
     * Shows the registration form and hides the login form.
     */
    public void loginIntent(View view) {
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the login form and hides the registration form.
     */
    public void registerIntent(View view) {
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout is inflated, then the views are looked up, and only then
        // are listeners set on those views.
        setContentView(R.layout.activity_login_sign_up);
        initViews();
        // Sends the same support link as forgotPass with a shorter greeting; any exception from
        // the lookups or the launch is swallowed, so a failing tap does nothing.
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String userID = AppPrefs.getUserId(LoginRegister.this);
                    String number = AppPrefs.getSupportNumber(LoginRegister.this);

                    if (!userID.equalsIgnoreCase("")) {
                        String url = "https://wa.me/" + number + "/?text=" + "Hello Admin My User Id = " + "*" + userID + "*";

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(String.valueOf(url)));

                        startActivity(i);
                    } else {
                        String url = "https://wa.me/" + number + "/?text=" + "Hello Admin";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(String.valueOf(url)));

                        startActivity(i);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Same behaviour as supportButton, for the second support button in the layout.
        supportButtonAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String userID = AppPrefs.getUserId(LoginRegister.this);
                    String number = AppPrefs.getSupportNumber(LoginRegister.this);

                    if (!userID.equalsIgnoreCase("")) {
                        String url = "https://wa.me/" + number + "/?text=" + "Hello Admin My User Id = " + "*" + userID + "*";

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(String.valueOf(url)));

                        startActivity(i);
                    } else {
                        String url = "https://wa.me/" + number + "/?text=" + "Hello Admin";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(String.valueOf(url)));

                        startActivity(i);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

}
