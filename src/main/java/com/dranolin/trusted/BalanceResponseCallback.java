package com.dranolin.trusted;

import android.util.Log;

import com.dranolin.trusted.PojoClass.HomeUserPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts a fetched balance on SelectBidType; a response failing isSuccessful(), or a failed call,
 * starts a new fetch through fetchBalance.
 */
class BalanceResponseCallback implements Callback {
    final BalanceRefreshTask refreshTask;

    BalanceResponseCallback(BalanceRefreshTask balanceRefreshTask) {
        this.refreshTask = balanceRefreshTask;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // A status other than "true", in any case, ends here with no retry.
            if (((HomeUserPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                try {
                    // Any exception while reading or setting the balance is only logged.
                    this.refreshTask.selectBidType.balanceText.setText(String.valueOf(((HomeUserPojo) response.body()).getData().getBalance()));
                } catch (Exception e) {
                    Log.d("SelectBidType", "onResponse: " + e.getMessage());
                }
            }
            return;
        }
        this.refreshTask.selectBidType.fetchBalance(this.refreshTask.playerKey);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        SelectBidType selectBidType = this.refreshTask.selectBidType;
        selectBidType.fetchBalance(this.refreshTask.playerKey);
    }
}
