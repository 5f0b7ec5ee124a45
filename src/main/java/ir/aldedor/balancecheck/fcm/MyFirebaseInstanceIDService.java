/*
 * Handles Firebase instance ID token refreshes: reads the new token, logs it, saves it through
 * AppController under Constants.DEVICE_TOKEN, then starts RegistrationIntentService.
 */
package ir.aldedor.balancecheck.fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ir.aldedor.balancecheck.AppController;
import ir.aldedor.balancecheck.utils.Constants;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";




    @Override
    public void onTokenRefresh() {


        // Get updated InstanceID token.
        System.out.print("ON Token Refresh !!!!");
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // The token is saved before the service starts, so a later read of DEVICE_TOKEN sees the
        // refreshed value, even when it is null.
        AppController.getInstance().setSPStringData(Constants.DEVICE_TOKEN, refreshedToken);
        Intent intent = new Intent(this,RegistrationIntentService.class);
        startService(intent);

    }
}
