/*
 * Handles the automatic login that follows a successful registration. It reaches the screen and
 * the entered credentials through the chain RegisterCallback, then RegisterTask, then the
 * LoginRegister activity. When the response is successful and its status is "true", it saves the
 * returned player key, mobile and password to the activity's private preferences, opens either the
 * demo screen or the home screen, and finishes the activity. Every other outcome, including a
 * network failure, an unsuccessful HTTP code, a status other than "true" or a failed preferences
 * commit, moves the UI from the login form back to the registration form, restores its buttons and
 * shows a warning toast.
 */
package com.dranolin.trusted;

import android.content.Intent;
import android.view.View;

import com.dranolin.trusted.PojoClass.LoginReturnPojo;
import com.dranolin.trusted.SideBar.Demo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginAfterRegisterCallback implements Callback {
    /**
     * Back-reference used only to reach the task's activity, mobile and password; it is set once
     * in the constructor and never reassigned.
     */
    final RegisterCallback callback;

    @Override
    public void onFailure(Call call, Throwable th) {
        // Switches back to the register form and hides the spinner so the user can submit again;
        // this is the same reset the end of onResponse performs.
        this.callback.task.activity.loginLayout.setVisibility(View.GONE);
        this.callback.task.activity.registerLayout.setVisibility(View.VISIBLE);
        this.callback.task.activity.registerAltButton.setVisibility(View.VISIBLE);
        this.callback.task.activity.registerButton.setVisibility(View.VISIBLE);
        this.callback.task.activity.registerSpinner.setVisibility(View.GONE);
        TastyToast.makeText(this.callback.task.activity.getApplicationContext(), "Login Failed. Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.WARNING);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Both conditions must hold; the status is compared as text ignoring case, so "TRUE" also
        // counts, and a non-2xx response falls straight to the reset at the bottom.
        if (response.isSuccessful() && ((LoginReturnPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
            // commit() writes synchronously and returns false if the write fails; in that case
            // nothing is navigated and the code falls through to the failure reset.
            if (this.callback.task.activity.getSharedPreferences(this.callback.task.activity.getPackageName(), 0).edit().putString("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()).putString("mobile", this.callback.task.mobile).putString("password", this.callback.task.password).commit()) {
                // the demo account opens the demo screen instead of the home screen
                if (this.callback.task.mobile.equalsIgnoreCase("9000000000") && this.callback.task.password.equalsIgnoreCase("9000@demo")) {
                    try {
                        // If starting the activity throws, it is retried once with
                        // FLAG_ACTIVITY_NEW_TASK added.
                        this.callback.task.activity.startActivity(new Intent(this.callback.task.activity, Demo.class));
                    } catch (Exception e) {
                        this.callback.task.activity.startActivity(new Intent(this.callback.task.activity, Demo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    // The success toast shows the server's own message, and the home screen
                    // receives the player key as an intent extra as well as through preferences.
                    TastyToast.makeText(this.callback.task.activity.getApplicationContext(), ((LoginReturnPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    try {
                        this.callback.task.activity.startActivity(new Intent(this.callback.task.activity, Home.class).putExtra("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()));
                    } catch (Exception e2) {
                        this.callback.task.activity.startActivity(new Intent(this.callback.task.activity, Home.class).putExtra("player_key", ((LoginReturnPojo) response.body()).getPlayer_key()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
                // Finishing removes the login/register screen, so back navigation from the next
                // screen does not return to it.
                this.callback.task.activity.finish();
                return;
            }
        }
        // Reached for an unsuccessful response, a status other than "true", or a failed
        // preferences commit.
        this.callback.task.activity.loginLayout.setVisibility(View.GONE);
        this.callback.task.activity.registerLayout.setVisibility(View.VISIBLE);
        this.callback.task.activity.registerAltButton.setVisibility(View.VISIBLE);
        this.callback.task.activity.registerButton.setVisibility(View.VISIBLE);
        this.callback.task.activity.registerSpinner.setVisibility(View.GONE);
        TastyToast.makeText(this.callback.task.activity.getApplicationContext(), "Login Failed. Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.WARNING);
    }

    LoginAfterRegisterCallback(RegisterCallback registerCallback) {
        this.callback = registerCallback;
    }
}
