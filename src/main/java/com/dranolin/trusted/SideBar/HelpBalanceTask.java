/*
 * Fetches a user's details by id and puts only the balance into a Help screen's balance view.
 * Help.refreshBalance posts it to a main-thread Handler, so run just queues the Retrofit request
 * and the callback fills the view later. It holds the activity both for the view and for the
 * application context its toasts use.
 */
package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

class HelpBalanceTask implements Runnable {

    final Help help;
    final String userId;


    HelpBalanceTask(Help help , String userId) {
        this.help = help;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Any exception while creating or queueing the call is swallowed, with no toast and no
        // change to the view.
        try {
            Call<HomeUserPojo> call = ApiClient.getClient().create(ApiService.class).getUserDetails(userId);
            call.enqueue(new Callback<HomeUserPojo>() {
                @Override
                public void onFailure(Call<HomeUserPojo> call, Throwable t) {
                    TastyToast.makeText(help.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }

                @Override
                public void onResponse(Call<HomeUserPojo> call, Response<HomeUserPojo> response) {
                    if (response.isSuccessful()) {
                        // Only a status of "true", ignoring case, updates the balance. Any other
                        // status leaves it as it was and shows no message, whereas an unsuccessful
                        // HTTP response shows a toast.
                        if (response.body().getStatus().equalsIgnoreCase("true")) {
                            try {
                                HomeUserDataPojo dataPojo = response.body().getData();
                                help.balanceView.setText(String.valueOf(dataPojo.getBalance()));
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        TastyToast.makeText(help.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            });

        } catch (Exception e) {
        }
    }
}
