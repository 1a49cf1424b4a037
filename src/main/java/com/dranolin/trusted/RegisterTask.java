/*
 * Runnable posted by registerUser that builds the API service, stores it on the activity, and
 * enqueues the register call with RegisterCallback. If building or enqueuing throws, it restores
 * the register controls and shows a toast.
 */
package com.dranolin.trusted;

import android.view.View;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.sdsmdg.tastytoast.TastyToast;

class RegisterTask implements Runnable {
    /**
     * These fields are read by RegisterCallback and LoginAfterRegisterCallback after run() has
     * returned.
     */
    final LoginRegister activity;
    final String mobile;
    final String name;
    final String password;
    final String deviceId;

    RegisterTask(LoginRegister loginRegister, String name, String mobile, String password, String deviceId) {
        this.activity = loginRegister;
        this.name = name;
        this.mobile = mobile;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        try {
            // This must be assigned before enqueueing, because RegisterCallback calls login on
            // this same field.
            this.activity.apiService = ApiClient.getClient().create(ApiService.class);
            this.activity.apiService.register(this.name, this.mobile, this.password, this.deviceId).enqueue(new RegisterCallback(this));
        } catch (Exception e) {
            this.activity.registerAltButton.setVisibility(View.VISIBLE);
            this.activity.registerButton.setVisibility(View.VISIBLE);
            this.activity.registerSpinner.setVisibility(View.GONE);
            TastyToast.makeText(this.activity.getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, 4);
        }
    }
}
