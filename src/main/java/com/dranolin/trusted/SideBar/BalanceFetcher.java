/*
 * A Runnable that Add.fetchBalance posts; it enqueues getUserData for the given key, and
 * BalanceCallback writes the reply into the held activity's balance text.
 */
package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import retrofit2.Call;

class BalanceFetcher implements Runnable {
    final Add activity;
    final String userKey;

    BalanceFetcher(Add activity, String userKey) {
        this.activity = activity;
        this.userKey = userKey;
    }

    @Override
    public void run() {
        // An exception while building or enqueuing the call is swallowed, so no toast appears and
        // the balance stays as it was.
        try {

            ApiService apiService =
                    ApiClient.getClient().create(ApiService.class);


            Call call = apiService.getUserData(userKey);
            call.enqueue(new BalanceCallback(this));
        } catch (Exception ignored) {
        }
    }
}
