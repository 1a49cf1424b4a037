package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;

import d6.Call;
import d6.Callback;
import d6.Response;

/**
 * Writes the fetched balance into the activity's text and its balance field.
 */
class BalanceCallback implements Callback<HomeUserPojo> {
    final BalanceFetchTask task;

    BalanceCallback(BalanceFetchTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<HomeUserPojo> call, Throwable t) {
        // Retry until the balance is loaded
        task.activity.fetchBalance(task.userId);
    }

    @Override
    public void onResponse(Call<HomeUserPojo> call, Response<HomeUserPojo> response) {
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
}
