/*
 * Installs MultiDex and, on creation, records the running Application, the app name, a
 * ConnectionDetector and a private preferences file named after the app name. Activities reach
 * these through static fields or getInstance. Its static helpers share one spinner dialog: a
 * screen calls DialogStart before slow work and DialogStop when the work ends. popErrorMsg shows a
 * one-button alert, and the two SP methods read and write strings in the preferences file.
 */
package ir.aldedor.balancecheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.view.ViewGroup;
import android.view.WindowManager;

import ir.aldedor.balancecheck.utils.ConnectionDetector;

public class AppController extends Application {
    /**
     * Holds the one spinner shared by every screen; DialogStart dismisses any spinner still
     * showing before it replaces this reference.
     */
    private static Dialog dialogspinner = null;
    public static ConnectionDetector cd;
    public SharedPreferences file;
    public static String appname = "";
    private static AppController mAppController;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load by the time any other
        // code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppController = this;
        appname = mAppController.getResources().getString(R.string.app_name);
        cd = new ConnectionDetector(this);
        // Preferences file is named after app_name and private to the app.
        file = mAppController.getSharedPreferences(appname, Context.MODE_PRIVATE);
    }

    /**
     * Returns the instance that onCreate recorded when the process started.
     */
    public static AppController getInstance() {
        if (mAppController == null)
            mAppController = new AppController();
        return mAppController;
    }


    /**
     * The context must be an Activity, because it is cast to read isFinishing and the window's
     * system UI flags. The dialog is made non-focusable while it is shown and the activity's
     * system UI visibility is copied onto it, so showing it does not change the activity's
     * fullscreen state. The flag is then cleared so the dialog can take touches and the back key
     * that cancels it.
     */
    public static void DialogStart(final Context c) {
        DialogStop();
        if (c != null && !((Activity) c).isFinishing()) {
            dialogspinner = new Dialog(c, R.style.startdialog);
            dialogspinner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialogspinner.setContentView(R.layout.progressbar);
            dialogspinner.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogspinner.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogspinner.setCancelable(true);
            dialogspinner.show();
            dialogspinner.getWindow().getDecorView().setSystemUiVisibility(((Activity) c).getWindow().getDecorView().getSystemUiVisibility());
            dialogspinner.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void DialogStop() {
        // Does nothing when no spinner has been created yet or it is already dismissed.
        if (dialogspinner != null) if (dialogspinner.isShowing()) dialogspinner.dismiss();
    }

    public static void popErrorMsg(String errorMsg, Context c) {
        // The empty listener only gives the OK button; tapping it closes the alert.
        new AlertDialog.Builder(c).setTitle(c.getString(R.string.app_name)).setMessage(errorMsg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Gives an empty string when nothing is stored under the key.
     */
    public String getSPStringData(String api) {
        return file.getString(api, "");
    }

    public void setSPStringData(String api, String data) {
        // apply saves in the background, but later reads in this process see the new value at
        // once.
        file.edit().putString(api, data).apply();
    }

}
