/*
 * Builds a new Retrofit on every call, so a change to the base-URL property, as the tests make,
 * applies to the next request.
 */
package ir.aldedor.balancecheck.apimanager;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server. Its address is the setting balancecheck.baseUrl, by default the
 * server on this machine. Callbacks run on the main thread.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "balancecheck.baseUrl";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
