/*
 * Receives the balance response that BalanceRefreshTask queued, and reaches the screen only
 * through that task's selectBidType field. Only a successful response whose status equals "true",
 * ignoring case, changes balanceText. Any other status leaves the text as it was.
 */
package com.dranolin.trusted;

import android.util.Log;

import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts a fetched balance on SelectBidType; a response failing isSuccessful(), or a failed call,
 * shows a toast.
 */
class BalanceResponseCallback implements Callback {
    final BalanceRefreshTask refreshTask;

    BalanceResponseCallback(BalanceRefreshTask balanceRefreshTask) {
        this.refreshTask = balanceRefreshTask;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            if (((HomeUserPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                try {
                    // String.valueOf turns the balance into text whatever its type. An exception
                    // while reading or setting it is only logged, so the previous text stays.
                    this.refreshTask.selectBidType.balanceText.setText(String.valueOf(((HomeUserPojo) response.body()).getData().getBalance()));
                } catch (Exception e) {
                    Log.d("SelectBidType", "onResponse: " + e.getMessage());
                }
            }
            return;
        }
        TastyToast.makeText(this.refreshTask.selectBidType.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        TastyToast.makeText(this.refreshTask.selectBidType.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }
}
