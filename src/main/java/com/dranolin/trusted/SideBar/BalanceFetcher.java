package com.dranolin.trusted.SideBar;

import api.ApiClient;
import api.ApiInterface;
import d6.b_2;

class BalanceFetcher implements Runnable {
    final Add activity;
    final String userKey;

    BalanceFetcher(Add activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
    }

    @Override
    public void run() {
        try {

            ApiInterface apiService =
                    (ApiInterface) ApiClient.getClient().b(ApiInterface.class);


            b_2 callnow = apiService.getUserData(userKey);
            callnow.R(new BalanceCallback(this));
        } catch (Exception ignored) {
        }
    }
}
