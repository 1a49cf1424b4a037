/*
 * Receives the getUserData reply for both Add and WithdrawP. The constructor decides which mode
 * the callback is in: exactly one of fetcher or task is non-null, and each method branches on
 * whether fetcher is set. A non-success HTTP response or a transport failure shows the support
 * toast. A body status other than "true", or an exception while reading the data, leaves the
 * screen unchanged.
 */
package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.sdsmdg.tastytoast.TastyToast;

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
    /**
     * Package-visible and null whenever the BalanceFetcher constructor was used.
     */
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
            TastyToast.makeText(fetcher.activity.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            return;
        }
        // Reaching this line means the BalanceFetchTask constructor was used, so task is set.
        TastyToast.makeText(task.activity.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void onResponse(Call<HomeUserPojo> call, Response<HomeUserPojo> response) {
        if (fetcher != null) {
            onFetcherResponse(response);
            return;
        }
        // A non-success HTTP response shows the support toast like a failure does. A body status
        // other than "true" leaves the balance.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("true")) {
                try {
                    HomeUserDataPojo userDataPojo = response.body().getData();
                    // The text is set after parsing, so a non-integer balance leaves both the text
                    // and the balance field as they were.
                    task.activity.balance = Integer.parseInt(userDataPojo.getBalance());
                    task.activity.balanceText.setText(String.valueOf(userDataPojo.getBalance()));
                } catch (Exception ignored) {
                }
            }
        } else {
            TastyToast.makeText(task.activity.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Unlike the task path, this does not parse the balance, so any balance string the server
     * sends is shown as it is. A missing data object throws inside the try and leaves the text
     * unchanged.
     */
    private void onFetcherResponse(Response<HomeUserPojo> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("true")) {
                try {
                    HomeUserDataPojo data = response.body().getData();
                    String balance = String.valueOf(data.getBalance());
                    fetcher.activity.balanceText.setText(balance);
                } catch (Exception ignored) {
                }
            }
        } else {
            TastyToast.makeText(fetcher.activity.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
