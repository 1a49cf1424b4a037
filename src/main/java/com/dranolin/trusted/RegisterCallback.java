/*
 * Handles the registration API result for one RegisterTask. If the response is successful with
 * status "true", it immediately enqueues a login with the same mobile and password and hands the
 * result to LoginAfterRegisterCallback. Otherwise it restores the register buttons, hides the
 * spinner and shows a warning toast, using the server's message when a body came back.
 */
package com.dranolin.trusted;

import android.view.View;

import com.dranolin.trusted.PojoClass.ReturnPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterCallback implements Callback {
    /**
     * Provides access to the activity and to the entered mobile and password.
     */
    final RegisterTask task;

    @Override
    public void onFailure(Call call, Throwable th) {
        TastyToast.makeText(this.task.activity.getApplicationContext(), "Register Failed. Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.WARNING);

        this.task.activity.registerAltButton.setVisibility(View.VISIBLE);
        this.task.activity.registerButton.setVisibility(View.VISIBLE);
        this.task.activity.registerSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call call, Response response) {


        if (response.isSuccessful()) {
            // The status is matched as text ignoring case; on "true" the login reuses the
            // apiService that RegisterTask stored on the activity and leaves the spinner visible,
            // because the login callback takes over the UI.
            if (((ReturnPojo) response.body()).getStatus().equalsIgnoreCase("true")) {

                // registration succeeded, log the new user in
                this.task.activity.apiService.login(this.task.mobile, this.task.password).enqueue(new LoginAfterRegisterCallback(this));
                return;
            }

            // The server rejected the registration, so its message is shown to the user.
            this.task.activity.registerAltButton.setVisibility(View.VISIBLE);
            this.task.activity.registerButton.setVisibility(View.VISIBLE);
            this.task.activity.registerSpinner.setVisibility(View.GONE);
            TastyToast.makeText(this.task.activity.getApplicationContext(), ((ReturnPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.WARNING);
            return;
        }

        // The HTTP response was unsuccessful, so a generic failure message is shown.
        this.task.activity.registerAltButton.setVisibility(View.VISIBLE);
        this.task.activity.registerButton.setVisibility(View.VISIBLE);
        this.task.activity.registerSpinner.setVisibility(View.GONE);
        TastyToast.makeText(this.task.activity.getApplicationContext(), "Register Failed. Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.WARNING);
    }

    RegisterCallback(RegisterTask registerTask) {
        this.task = registerTask;
    }
}
