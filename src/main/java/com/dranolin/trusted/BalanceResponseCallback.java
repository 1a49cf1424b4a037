package com.dranolin.trusted;

import android.util.Log;

import com.dranolin.trusted.PojoClass.HomeUserPojo;

import d6.b_2;
import d6.d_2;
import d6.f0_2;

/**
 * Puts a fetched balance on SelectBidType; a response failing d(), or a failed call, starts a new
 * fetch through fetchBalance.
 */
class BalanceResponseCallback implements d_2 {
    final BalanceRefreshTask refreshTask;

    BalanceResponseCallback(BalanceRefreshTask balanceRefreshTask) {
        this.refreshTask = balanceRefreshTask;
    }

    @Override
    public void b(b_2 call, f0_2 response) {
        if (response.d()) {
            // A status other than "true", in any case, ends here with no retry.
            if (((HomeUserPojo) response.a()).getStatus().equalsIgnoreCase("true")) {
                try {
                    // Any exception while reading or setting the balance is only logged.
                    this.refreshTask.selectBidType.balanceText.setText(String.valueOf(((HomeUserPojo) response.a()).getData().getBalance()));
                } catch (Exception e) {
                    Log.d("SelectBidType", "onResponse: " + e.getMessage());
                }
            }
            return;
        }
        this.refreshTask.selectBidType.fetchBalance(this.refreshTask.playerKey);
    }

    @Override
    public void a(b_2 call, Throwable th) {
        SelectBidType selectBidType = this.refreshTask.selectBidType;
        selectBidType.fetchBalance(this.refreshTask.playerKey);
    }
}
