package com.dranolin.trusted;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

/**
 * Posted by SelectBidType.fetchBalance; holds the screen and key so the callback can update the
 * balance.
 */
class BalanceRefreshTask implements Runnable {
    final SelectBidType selectBidType;
    final String playerKey;

    BalanceRefreshTask(SelectBidType selectBidType, String playerKey) {
        this.selectBidType = selectBidType;
        this.playerKey = playerKey;
    }

    public void run() {
        // An exception while building or queueing the call is dropped.
        try {
            ApiClient.getClient().create(ApiService.class).getBalance(this.playerKey).enqueue(new BalanceResponseCallback(this));
        } catch (Exception e) {
        }
    }
}
