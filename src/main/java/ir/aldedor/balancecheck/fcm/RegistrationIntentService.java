/*
 * Posts the push token kept in the app's shared preferences to the server's device_token endpoint,
 * once for each start intent; the intent's contents are not read.
 */
package ir.aldedor.balancecheck.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;

import ir.aldedor.balancecheck.AppController;
import ir.aldedor.balancecheck.apimanager.ApiClient;
import ir.aldedor.balancecheck.apimanager.ApiInterface;
import ir.aldedor.balancecheck.utils.Constants;

/**
 * Sends the stored push token to the app's server. Runs on the service's worker thread, so the
 * call is made synchronously.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // The name given here only names the service's worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppController.getInstance().getSPStringData(Constants.DEVICE_TOKEN));
        try {
            // The answer is never inspected: any HTTP status counts as done, and only a network
            // failure reaches the log.
            ApiClient.getClient().create(ApiInterface.class).sendToken(jsonObject).execute();
        } catch (IOException e) {
            Log.e(TAG, "Token not sent", e);
        }
    }
}
