package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes the fetched balance into the activity's text. For WithdrawP (through BalanceFetchTask) it
 * also stores it in the activity's balance field; for Add (through BalanceFetcher) it only sets the
 * text.
 */
class BalanceCallback implements Callback<HomeUserPojo> {
    private final BalanceFetcher fetcher;
    final BalanceFetchTask task;

    BalanceCallback(BalanceFetcher fetcher) {
        this.fetcher = fetcher;
        this.task = null;
    }

    BalanceCallback(BalanceFetchTask task) {
        this.fetcher = null;
        this.task = task;
    }

    @Override
    public void onFailure(Call<HomeUserPojo> call, Throwable t) {
        if (fetcher != null) {
            fetcher.activity.fetchBalance(fetcher.userKey);
            return;
        }
        // Retry until the balance is loaded
        task.activity.fetchBalance(task.userId);
    }

    @Override
    public void onResponse(Call<HomeUserPojo> call, Response<HomeUserPojo> response) {
        if (fetcher != null) {
            onFetcherResponse(response);
            return;
        }
        // A non-success HTTP response retries like a failure does. A body status other than "true"
        // does not retry.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("true")) {
                try {
                    HomeUserDataPojo userDataPojo = response.body().getData();
                    // The text is set before parsing. A non-integer balance is shown, but the
                    // balance field keeps its previous value.
                    task.activity.balanceText.setText(String.valueOf(userDataPojo.getBalance()));
                    task.activity.balance = Integer.parseInt(userDataPojo.getBalance());
                } catch (Exception ignored) {
                }
            }
        } else {
            task.activity.fetchBalance(task.userId);
        }
    }

    private void onFetcherResponse(Response<HomeUserPojo> response) {
        if (response.isSuccessful()) {
            if (((HomeUserPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                try {
                    HomeUserDataPojo data = ((HomeUserPojo) response.body()).getData();
                    String balance = String.valueOf(data.getBalance());
                    fetcher.activity.balanceText.setText(balance);
                } catch (Exception ignored) {
                }
            }
        } else {
            fetcher.activity.fetchBalance(fetcher.userKey);
        }
    }
}
