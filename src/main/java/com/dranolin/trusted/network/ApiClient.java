/*
 * Hands every caller the same Retrofit and rebuilds it only when the URL read from the system
 * property differs from the one it was built with. The Gson converter turns each JSON reply into
 * the PojoClass type that the ApiService method declares.
 */
package com.dranolin.trusted.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit once and keeps it. The base URL is the system property
 * "trusted.api.url" when set, else the API server on this machine; a changed property value
 * builds a new Retrofit on the next call.
 */
public class ApiClient {
    private static final String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static Retrofit getClient() {
        String url = System.getProperty("trusted.api.url", BASE_URL);
        // Example: the first call finds retrofit null and builds it; after StartApp sets the
        // property to the server's port, the next call sees a different url and rebuilds.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
