package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.PojoClass.HomeUserPojo;

import retrofit2.Call;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

/**
 * Carries the activity and user id from fetchBalance. BalanceCallback reads the activity to store
 * the balance.
 */
class BalanceFetchTask implements Runnable {
    final String userId;
    final WithdrawP activity;

    BalanceFetchTask(WithdrawP activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<HomeUserPojo> call = apiService.getUserData(userId);
            // If building or enqueueing the call throws, there is no retry.
            call.enqueue(new BalanceCallback(this));
        } catch (Exception ignored) {
        }
    }
}
