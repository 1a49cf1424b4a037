package com.dranolin.trusted;

import android.view.View;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.sdsmdg.tastytoast.TastyToast;

class RegisterTask implements Runnable {
    final LoginRegister activity;
    final String mobile;
    final String name;
    final String password;
    final String deviceId;

    RegisterTask(LoginRegister loginRegister, String str, String str2, String str3, String str4) {
        this.activity = loginRegister;
        this.name = str;
        this.mobile = str2;
        this.password = str3;
        this.deviceId = str4;
    }

    @Override
    public void run() {
        try {
            this.activity.apiService = (ApiService) ApiClient.getClient().create(ApiService.class);
            this.activity.apiService.register(this.name, this.mobile, this.password, this.deviceId).enqueue(new RegisterCallback(this));
        } catch (Exception e) {
            this.activity.registerAltButton.setVisibility(View.VISIBLE);
            this.activity.registerButton.setVisibility(View.VISIBLE);
            this.activity.registerSpinner.setVisibility(View.GONE);
            TastyToast.makeText(this.activity.getApplicationContext(), "Contact Customer Support", TastyToast.LENGTH_LONG, 4);
        }
    }
}
