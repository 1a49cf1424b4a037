/*
 * Runs on the main looper when Home posts it. It builds the API service and enqueues a getUserData
 * request for the player key, passing itself to a UserDataCallback so the reply can reach Home.
 */
package com.dranolin.trusted;

import com.dranolin.trusted.PojoClass.HomeUserPojo;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;

import retrofit2.Call;

class UserDataLoader implements Runnable {
    final Home home;
    final String playerKey;

    UserDataLoader(Home home, String playerKey) {
        this.home = home;
        this.playerKey = playerKey;
    }

    @Override
    public void run() {

        // Errors while creating or enqueueing the call are swallowed, so nothing is shown.
        try {
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<HomeUserPojo> call = apiService.getUserData(playerKey);
            call.enqueue(new UserDataCallback(this));

        } catch (Exception e) {
        }
    }
}
