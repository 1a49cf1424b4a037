/*
 * Takes the user-data reply for a request started by UserDataLoader and reaches the Home screen
 * through that loader. For an accepted reply, it first stores the name and player id in the app's
 * private preferences. Only if that write succeeds does it fill in the balance, name and mobile on
 * screen.
 */
package com.dranolin.trusted;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the getUserData reply. A failure or a status other than "true" shows a toast.
 */
class UserDataCallback implements Callback<HomeUserPojo> {
    /**
     * The loader is held only to reach its Home through loader.home.
     */
    final UserDataLoader loader;

    UserDataCallback(UserDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(@NonNull Call<HomeUserPojo> call, @NonNull Throwable th) {
        TastyToast.makeText(loader.home.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void onResponse(@NonNull Call<HomeUserPojo> call, @NonNull Response<HomeUserPojo> response) {
        // The status check ignores case, so "TRUE" is accepted too.
        if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("true")) {
            try {
                HomeUserDataPojo userdata = response.body().getData();
                // The preferences file is named after the package. commit() writes synchronously
                // and returns whether it succeeded, and the views update only when it returns
                // true.
                if (loader.home.getSharedPreferences(loader.home.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putString("name", userdata.getName())
                        .putString("player_id", userdata.getPlayerId())
                        .commit()) {
                    loader.home.walletbal.setText(String.valueOf(userdata.getBalance()));
                    loader.home.un.setText(String.valueOf(userdata.getName()));
                    Log.d("Home", "onResponse: " + userdata.getName());
                    loader.home.somb.setText(String.valueOf(userdata.getMobile()));
                }
            } catch (Exception e) {
                // Any error while reading the data or setting the views is only logged, with no
                // toast.
                Log.d("Home", "onResponse: " + e.getMessage());
            }

        } else {
            TastyToast.makeText(loader.home.getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
