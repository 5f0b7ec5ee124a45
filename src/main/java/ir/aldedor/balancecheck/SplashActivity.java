/*
 * Splash screen that first requires camera permission and then, after three seconds, checks
 * connectivity and posts a request with locale "ir" through ApiClient. When the reply has status
 * "1", its gift_data fields go as extras to MainActivity, and on first launch VideoActivity opens
 * above it. Each onResume writes the permission result to default preferences and reads it back to
 * decide whether to schedule the request. onPause removes the pending callback, so the request
 * starts only while the splash stays in front.
 */
package ir.aldedor.balancecheck;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.gson.JsonObject;

import ir.aldedor.balancecheck.apimanager.ApiClient;
import ir.aldedor.balancecheck.apimanager.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    static final String TAG = "PassportRecognition";
    /**
     * Request code for the runtime permission dialog; setPermissionsFor6 uses it as well.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    public static String PERMISSIONGRANTED = "PERMISSION";
    /**
     * Every permission checkPermissions requires; here only the camera.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA};
    static boolean m_isPermissionAllowed = false;
    boolean permissionAsked = false;
    SharedPreferences preferences;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the splash is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the default preferences, not AppController's file; VideoActivity writes its
        // firsttimevideo flag here too.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        // checkPermissions also shows the request dialog, which pauses this activity. After the
        // user answers, onResume runs again and checks once more without asking.
        if (checkPermissions()) {
            editor.putBoolean(PERMISSIONGRANTED, true).apply();
        } else
            editor.putBoolean(PERMISSIONGRANTED, false).apply();

        // The flag written just above is read back, so the call is scheduled only when
        // checkPermissions returned true on this resume.
        if (preferences.getBoolean(PERMISSIONGRANTED, false))
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callApi();
                }
            }, 3000);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next onResume posts the call again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true only when every entry in permissions is granted. Otherwise it requests just the
     * missing ones, on every other call so the resume after the answer does not ask again, and
     * returns false.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            if (!permissionAsked)
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            // Example with the camera still denied: the first resume asks and the flag becomes
            // true. The resume after the answer does not ask and the flag goes back to false. The
            // resume after that asks again.
            permissionAsked = !permissionAsked;
            return false;
        }
        return true;
    }


    /**
     * On API 23 and above, while m_isPermissionAllowed is false, it asks for the camera with the
     * same request code as checkPermissions.
     */
    public void setPermissionsFor6() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!m_isPermissionAllowed) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MULTIPLE_PERMISSIONS);
            }
        }
    }

    private void callApi() {
        // Offline, it shows an alert whose OK closes the splash, and no request is sent.
        if (!AppController.cd.isConnectingToInternet()) {
            new AlertDialog.Builder(SplashActivity.this).setTitle(getString(R.string.app_name)).setMessage("No Internet Connection!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();

        } else {
            // The spinner stays up until giftDataCallback receives a response or a failure.
            AppController.DialogStart(this);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("locale", "ir");
            Call<JsonObject> call = apiInterface.formData(jsonObject);
            // The call runs asynchronously; Retrofit delivers the result to giftDataCallback on
            // the main thread.
            call.enqueue(giftDataCallback);

        }
    }

    Callback<JsonObject> giftDataCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            AppController.DialogStop();
            // With no body, only the spinner is dismissed and the splash stays on screen.
            if (response == null || response.body() == null) {

            } else {
                String resStr = response.body().toString();
                try {
                    JSONObject object = new JSONObject(resStr);
                    // The status is compared as a string, ignoring case. Any value other than "1"
                    // leaves the splash up with nothing launched.
                    if (object.getString("status").equalsIgnoreCase("1")) {
                        // A missing key makes getString or getJSONObject throw JSONException. The
                        // catch below only logs it, and nothing is launched.
                        JSONObject giftData = object.getJSONObject("gift_data");

                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("buttonText", giftData.getString("button_text"));
                        intent.putExtra("screenTitle", giftData.getString("screen_title"));
                        intent.putExtra("link", giftData.getString("link"));
                        // The check-balance URL is sent under "link1", the extra name
                        // ManualBalActivity reads.
                        intent.putExtra("link1", giftData.getString("check_balance_link"));
                        startActivity(intent);
                        // finish only marks the splash for closing, so the code after it still
                        // runs and the video starts above MainActivity.
                        finish();


                        // VideoActivity sets this flag when it opens, so the video is shown on
                        // launches only until it has been opened once.
                        if (!preferences.getBoolean("firsttimevideo", false)) {
                            Intent videointent = new Intent(SplashActivity.this, VideoActivity.class);
                            startActivity(videointent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // On failure the spinner is dismissed and a message is shown while the splash is up.
            AppController.DialogStop();
            if (!isFinishing())
                AppController.popErrorMsg("Server request failed!", SplashActivity.this);
        }
    };
}
