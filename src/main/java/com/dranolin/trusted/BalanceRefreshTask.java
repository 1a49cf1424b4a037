package com.dranolin.trusted;

import api.ApiClient;
import api.ApiService;

/**
 * Posted by SelectBidType.fetchBalance; holds the screen and key so the callback can update the
 * balance or retry.
 */
class BalanceRefreshTask implements Runnable {
    final SelectBidType selectBidType;
    final String playerKey;

    BalanceRefreshTask(SelectBidType selectBidType, String playerKey) {
        this.selectBidType = selectBidType;
        this.playerKey = playerKey;
    }

    public void run() {
        // An exception while building or queueing the call is dropped, and no retry follows.
        try {
            ((ApiService) ApiClient.getInstance().b(ApiService.class)).getBalance(this.playerKey).R(new BalanceResponseCallback(this));
        } catch (Exception e) {
        }
    }
}
