/*
 * Fetches a user's details and fills a MyProfile screen's balance, name, mobile, player id and
 * password views from the single data object in the response. MyProfile.refreshProfile posts it to
 * a main-thread Handler, so run only queues the Retrofit request. The callback, delivered on the
 * main thread, writes into the activity's package-private fields. Every outcome ends with the
 * loader hidden, and the content layout is shown only when all fields were set without an
 * exception.
 */
package com.dranolin.trusted.SideBar;

import android.view.View;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

class MyProfileTask implements Runnable {

    final MyProfile profile;
    final String userId;


    MyProfileTask(MyProfile profile, String userId) {
        this.profile = profile;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            Call<HomeUserPojo> call = ApiClient.getClient().create(ApiService.class).getUserDetails(userId);
            call.enqueue(new Callback<HomeUserPojo>() {
                @Override
                public void onFailure(Call<HomeUserPojo> call, Throwable t) {
                    profile.contentLayout.setVisibility(View.GONE);
                    profile.loader.setVisibility(View.GONE);
                    TastyToast.makeText(profile.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }

                @Override
                public void onResponse(Call<HomeUserPojo> call, Response<HomeUserPojo> response) {
                    if (response.isSuccessful()) {
                        // The status string is compared to "true" ignoring case. Any other value
                        // hides the content and shows the server's message.
                        if (response.body().getStatus().equalsIgnoreCase("true")) {
                            try {
                                HomeUserDataPojo dataPojo = response.body().getData();
                                // If the data object is missing, this line throws first and the
                                // catch hides the content without a toast.
                                profile.balanceView.setText(String.valueOf(dataPojo.getBalance()));

                                profile.nameView.setText(dataPojo.getName());
                                profile.mobileView.setText(dataPojo.getMobile());
                                profile.playerIdView.setText(dataPojo.getPlayerId());
                                profile.passwordView.setText(dataPojo.getPassword());

                                // Reached only after all five views were set, so the content never
                                // appears half filled.
                                profile.contentLayout.setVisibility(View.VISIBLE);
                                profile.loader.setVisibility(View.GONE);
                            } catch (Exception e) {
                                profile.contentLayout.setVisibility(View.GONE);
                                profile.loader.setVisibility(View.GONE);
                            }
                        } else {
                            profile.contentLayout.setVisibility(View.GONE);
                            profile.loader.setVisibility(View.GONE);
                            // The "" prefix turns a null message into the text "null" instead of
                            // an exception.
                            TastyToast.makeText(profile.getApplicationContext(), "" + response.body().getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        }

                    } else {
                        profile.contentLayout.setVisibility(View.GONE);
                        profile.loader.setVisibility(View.GONE);
                        TastyToast.makeText(profile.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            });

        } catch (Exception e) {
            // Reached when creating or queueing the call throws. This task hides the content and
            // toasts here, where the balance-only tasks stay silent.
            profile.contentLayout.setVisibility(View.GONE);
            profile.loader.setVisibility(View.GONE);
            TastyToast.makeText(profile.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
